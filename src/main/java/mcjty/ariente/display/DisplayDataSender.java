/*
 * Queues encoded display-module snapshots for each server player and sends them in slices of at
 * most 32768 bytes, up to PACKETS_PER_TICK slices per player per tick. broadcast pushes a module
 * to every player tracking the display's chunk, and request answers a client's ask after range,
 * layout, chunk-tracking and rate checks. Both go through enqueue, which skips anything already
 * delivered or queued and caps the entry count and byte total. tick drains the queues, so it must
 * run every server tick. All state lives in the static QUEUES map, which logout and stopped clear.
 */
package mcjty.ariente.display;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import mcjty.ariente.network.Packets;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public class DisplayDataSender {
    /**
     * Also caps how many client requests a player may have accepted within one game tick.
     */
    public static final int PACKETS_PER_TICK = 4;
    /**
     * Caps each player's pending transfers, request cooldown entries and delivered records
     * separately.
     */
    private static final int MAX_PENDING = 128;
    /**
     * Limit on queuedBytes, which is the sum of size() over a player's pending entries: 8 MiB.
     */
    private static final int MAX_QUEUED_BYTES = 8 * 1024 * 1024;
    /**
     * Keyed by player; queue() swaps in a fresh PlayerQueue when the player's level differs from
     * the one the queue was built for.
     */
    private static final Map<ServerPlayer, PlayerQueue> QUEUES = new HashMap<>();

    public static void broadcast(DisplayBaseTile base, int moduleIndex) {
        ServerLevel level = (ServerLevel) base.getLevel();
        // Only players tracking the display's chunk are considered; enqueue then filters them by
        // the module's observation distance.
        for (ServerPlayer player : level.getChunkSource().chunkMap.getPlayers(ChunkPos.containing(base.getBlockPos()), false)) {
            enqueue(player, base, moduleIndex, false);
        }
    }

    public static void request(ServerPlayer player, PacketRequestDisplayData packet) {
        ServerLevel level = player.level();
        // Requests from more than 64 blocks away, compared squared as 4096, or for unloaded
        // positions are ignored.
        if (player.distanceToSqr(Vec3.atCenterOf(packet.pos())) > 64.0 * 64.0 || !level.hasChunkAt(packet.pos())) {
            return;
        }
        BlockEntity tile = level.getBlockEntity(packet.pos());
        // A layout version that differs from the client's means the request refers to an outdated
        // layout, so it is dropped.
        if (!(tile instanceof DisplayBaseTile base) || base.layoutVersion() != packet.layoutVersion()
                || !level.getChunkSource().chunkMap.getPlayers(ChunkPos.containing(packet.pos()), false).contains(player)) {
            return;
        }
        PlayerQueue queue = queue(player);
        long tick = level.getGameTime();
        // The per-tick counter resets whenever a request arrives on a new game tick.
        if (queue.requestTick != tick) {
            queue.requestTick = tick;
            queue.requestsThisTick = 0;
        }
        // A position accepted at tick 100 is stored as 140, so a repeat at tick 139 is dropped and
        // one at 140 is accepted; unseen positions default to Long.MIN_VALUE and never block.
        if (queue.requestsThisTick >= PACKETS_PER_TICK || tick < queue.requests.getOrDefault(packet.pos(), Long.MIN_VALUE)) {
            return;
        }
        queue.requestsThisTick++;
        queue.requests.put(packet.pos(), tick + 40);
        // LinkedHashMap keeps insertion order, so this evicts the oldest cooldown entry once there
        // are 129.
        if (queue.requests.size() > MAX_PENDING) {
            queue.requests.remove(queue.requests.keySet().iterator().next());
        }
        for (int i = 0; i < base.modules().size(); i++) {
            // Bit i of the request's module mask selects module slot i.
            if ((packet.modules() & (1 << i)) == 0) {
                continue;
            }
            InstalledModule module = base.modules().get(i);
            if (!observed(player, base, module)) {
                continue;
            }
            // An empty snapshot is refreshed first so the reply has data to encode.
            if (module.snapshot().isEmpty()) {
                module.refresh(level);
            }
            // requested=true bypasses the delivered check, so a client that asks again gets a
            // resend.
            enqueue(player, base, i, true);
        }
    }

    private static PlayerQueue queue(ServerPlayer player) {
        PlayerQueue queue = QUEUES.get(player);
        if (queue == null || queue.level != player.level()) {
            queue = new PlayerQueue(player.level());
            QUEUES.put(player, queue);
        }
        return queue;
    }

    private static boolean observed(ServerPlayer player, DisplayBaseTile base, InstalledModule module) {
        int range = module.type().observationDistance();
        return player.distanceToSqr(Vec3.atCenterOf(base.getBlockPos())) <= range * range;
    }

    private static void enqueue(ServerPlayer player, DisplayBaseTile base, int moduleIndex, boolean requested) {
        InstalledModule module = base.modules().get(moduleIndex);
        if (!observed(player, base, module)) {
            return;
        }
        PlayerQueue queue = queue(player);
        Key key = new Key(base.getBlockPos(), moduleIndex);
        Sent delivered = queue.delivered.get(key);
        // Broadcasts skip a module whose layout and snapshot version already reached this player.
        if (!requested && delivered != null && delivered.layout() == base.layoutVersion()
                && delivered.version() == module.snapshotVersion()) {
            return;
        }
        Pending current = queue.pending.get(key);
        // Nothing to do if the same version is already queued, either as the current or the next
        // buffer.
        if (current != null && current.layout == base.layoutVersion() && current.latestVersion() == module.snapshotVersion()) {
            return;
        }
        byte[] bytes = module.encodedSnapshot();
        // A transfer already partly sent under the same layout is kept, and the new bytes wait as
        // its next buffer, so the client's partial data is finished first.
        boolean hasStarted = current != null && current.layout == base.layoutVersion() && current.offset > 0;
        int startedBytes = hasStarted ? current.bytes.length : 0;
        // The old entry's whole size is removed from the count, and the started buffer is added
        // back if kept. Example: 50000 bytes started plus 8000 waiting, new 10000: net change
        // -58000+50000+10000 = +2000.
        int replacedBytes = current == null ? 0 : current.size();
        // A new key is refused once 128 are pending; any change is refused if it would push the
        // total past 8 MiB.
        if ((queue.pending.size() >= MAX_PENDING && current == null)
                || queue.queuedBytes - replacedBytes + startedBytes + bytes.length > MAX_QUEUED_BYTES) {
            return;
        }
        queue.queuedBytes += startedBytes + bytes.length - replacedBytes;
        if (hasStarted) {
            current.nextBytes = bytes;
            current.nextVersion = module.snapshotVersion();
        } else {
            // Putting an existing key into a LinkedHashMap keeps its place in the order.
            queue.pending.put(key, new Pending(base, moduleIndex, bytes, module.snapshotVersion()));
        }
    }

    public static void tick() {
        // Queues of disconnected players or players who changed level are dropped before sending.
        QUEUES.entrySet().removeIf(entry -> entry.getKey().hasDisconnected() || entry.getKey().level() != entry.getValue().level);
        QUEUES.forEach((player, queue) -> {
            for (int i = 0; i < PACKETS_PER_TICK && !queue.pending.isEmpty(); i++) {
                // The oldest entry is taken, then reinserted at the end if unfinished, giving a
                // round robin.
                Key key = queue.pending.keySet().iterator().next();
                Pending item = queue.pending.remove(key);
                // Bytes are released before the checks, so a discarded entry stops counting
                // against the limit.
                queue.queuedBytes -= item.size();
                // Entries for removed displays, changed layouts, another level, a missing slot or
                // an out-of-range player are dropped without sending.
                if (item.base.isRemoved() || item.base.layoutVersion() != item.layout
                        || item.base.getLevel() != player.level() || item.index >= item.base.modules().size()
                        || !observed(player, item.base, item.base.modules().get(item.index))) {
                    continue;
                }
                // A 70000-byte snapshot goes out at offsets 0, 32768 and 65536 on three turns.
                int end = Math.min(item.bytes.length, item.offset + 32768);
                Packets.sendToPlayer(player, new PacketDisplayData(key.pos(), item.layout, item.index, item.version,
                        item.bytes.length, item.offset, Arrays.copyOfRange(item.bytes, item.offset, end)));
                item.offset = end;
                if (end == item.bytes.length) {
                    // The final slice records what the client now holds; the oldest record is
                    // evicted past 128.
                    queue.delivered.put(key, new Sent(item.layout, item.version));
                    if (queue.delivered.size() > MAX_PENDING) {
                        queue.delivered.remove(queue.delivered.keySet().iterator().next());
                    }
                }
                // After finishing, a waiting newer snapshot becomes the current transfer from
                // offset 0.
                if (end == item.bytes.length && item.nextBytes != null) {
                    item.bytes = item.nextBytes;
                    item.version = item.nextVersion;
                    item.nextBytes = null;
                    item.offset = 0;
                }
                // It is reinserted at the end of the map, so large transfers alternate with other
                // entries. A swapped-in snapshot is reinserted even when it is empty.
                if (item.offset < item.bytes.length || item.offset < end) {
                    queue.pending.put(key, item);
                    // The reinserted item counts again at its current size(), including any
                    // swapped-in buffer.
                    queue.queuedBytes += item.size();
                }
            }
        });
    }

    /**
     * Called with a Player, but it removes the entry equal to that player from the
     * ServerPlayer-keyed map.
     */
    public static void logout(Player player) { QUEUES.remove(player); }

    public static void stopped() { QUEUES.clear(); }

    /**
     * One transfer per display position and module slot.
     */
    private record Key(BlockPos pos, int index) { }

    /**
     * Layout and snapshot version last fully sent to a player.
     */
    private record Sent(long layout, int version) { }

    private static class PlayerQueue {
        private final ServerLevel level;
        private final LinkedHashMap<Key, Pending> pending = new LinkedHashMap<>();
        private final LinkedHashMap<BlockPos, Long> requests = new LinkedHashMap<>();
        private final LinkedHashMap<Key, Sent> delivered = new LinkedHashMap<>();
        private int queuedBytes;
        /**
         * Starts at -1 so the first request always resets the per-tick counter.
         */
        private long requestTick = -1;
        private int requestsThisTick;

        private PlayerQueue(ServerLevel level) { this.level = level; }
    }

    /**
     * offset counts bytes of bytes already sent. nextBytes holds a newer snapshot until the
     * current one finishes. layout is fixed when the entry is created.
     */
    private static class Pending {
        private final DisplayBaseTile base;
        private final int index;
        private final long layout;
        private byte[] bytes;
        private int version;
        private int offset;
        private byte[] nextBytes;
        private int nextVersion;
        private Pending(DisplayBaseTile base, int index, byte[] bytes, int version) {
            this.base = base;
            this.index = index;
            this.layout = base.layoutVersion();
            this.bytes = bytes;
            this.version = version;
        }

        private int latestVersion() {
            return nextBytes == null ? version : nextVersion;
        }

        /**
         * Counts both buffers, matching what enqueue added to queuedBytes.
         */
        private int size() {
            return bytes.length + (nextBytes == null ? 0 : nextBytes.length);
        }
    }
}
