/*
 * Collects display data fragments sent by the server, keyed by position, layout version and module
 * index, and hands the finished bytes to the tile once DisplayDataAssembly reports them complete.
 * An assembly may start only from a fragment at offset zero. Every entry point first compares the
 * client level with the one seen last and clears pending state on any change. Each tick prunes
 * stale assemblies and asks the server for missing readings, sending at most PACKETS_PER_TICK
 * requests.
 */
package mcjty.ariente.display.client;

import java.util.HashMap;
import java.util.Map;

import mcjty.ariente.display.DisplayBaseTile;
import mcjty.ariente.display.DisplayDataAssembly;
import mcjty.ariente.display.DisplayDataCodec;
import mcjty.ariente.display.DisplayDataSender;
import mcjty.ariente.display.PacketDisplayData;
import mcjty.ariente.display.PacketRequestDisplayData;
import mcjty.lib.network.ClientNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;

/** Client-side reassembly of fragmented display data. Pending assemblies are
 * bounded in count and total size, and only complete data is applied to a tile. */
public class DisplayDataReceiver {

    /**
     * 8 MiB cap on the summed sizes of all pending assemblies, checked together with a 128-entry
     * limit before a new one is added.
     */
    private static final int MAX_PENDING_BYTES = 8 * 1024 * 1024;
    private static final Map<Key, DisplayDataAssembly> PENDING = new HashMap<>();
    private static ClientLevel currentLevel;

    private record Key(BlockPos pos, long layout, int index) {}

    /** Drop all reassembly state when the client level changes. */
    private static void checkLevel() {
        ClientLevel level = Minecraft.getInstance().level;
        if (currentLevel != level) {
            PENDING.clear();
            currentLevel = level;
        }
    }

    public static void receive(PacketDisplayData packet) {
        checkLevel();
        // A fragment is dropped unless its tile is loaded with the same layout, the module index
        // exists, and the snapshot is newer than the one last applied to that module.
        if (currentLevel == null || !currentLevel.hasChunkAt(packet.pos())
                || !(currentLevel.getBlockEntity(packet.pos()) instanceof DisplayBaseTile base)
                || base.layoutVersion() != packet.layoutVersion() || packet.index() >= base.modules().size()
                || packet.snapshotVersion() <= base.modules().get(packet.index()).receivedSnapshotVersion()) {
            return;
        }
        Key key = new Key(packet.pos(), packet.layoutVersion(), packet.index());
        DisplayDataAssembly assembly = PENDING.get(key);
        // A newer snapshot replaces an older partial one, but only its first fragment may start
        // it; later fragments whose start was missed are dropped.
        if (assembly == null || packet.snapshotVersion() > assembly.version()) {
            if (packet.offset() != 0) {
                return;
            }
            // The replaced assembly is removed first so its bytes don't count against the budget;
            // if the limits are then hit, the old partial data is gone as well.
            PENDING.remove(key);
            int allocated = PENDING.values().stream().mapToInt(DisplayDataAssembly::size).sum();
            if (PENDING.size() >= 128 || allocated + packet.totalBytes() > MAX_PENDING_BYTES) {
                return;
            }
            assembly = new DisplayDataAssembly(packet, currentLevel.getGameTime());
            PENDING.put(key, assembly);
        }
        byte[] complete = assembly.accept(packet);
        if (complete != null) {
            PENDING.remove(key);
            // The assembly is already removed before decoding, so a malformed buffer is dropped
            // and not retried from the same fragments.
            try {
                base.applyReadings(packet.layoutVersion(), packet.index(), packet.snapshotVersion(), DisplayDataCodec.decode(complete));
            } catch (RuntimeException ignored) {
                // Malformed data is dropped.
            }
        }
    }

    public static void tick() {
        checkLevel();
        Minecraft mc = Minecraft.getInstance();
        if (currentLevel == null || mc.player == null) {
            return;
        }
        // Assemblies are dropped once expired by game time, when their chunk is unloaded, or when
        // the tile is gone or has changed layout.
        PENDING.entrySet().removeIf(entry -> entry.getValue().expired(currentLevel.getGameTime())
                || !currentLevel.hasChunkAt(entry.getKey().pos())
                || !(currentLevel.getBlockEntity(entry.getKey().pos()) instanceof DisplayBaseTile base)
                || base.layoutVersion() != entry.getKey().layout());
        int requested = 0;
        for (DisplayBaseTile base : DisplayBaseTile.LOADED) {
            if (base.isRemoved() || base.getLevel() != currentLevel) {
                continue;
            }
            // A nonzero value from requestReadings is forwarded unchanged in the request.
            int missing = base.requestReadings(mc.player);
            if (missing != 0) {
                ClientNetworking.sendToServer(new PacketRequestDisplayData(base.getBlockPos(), base.layoutVersion(), missing));
                // Only bases that actually sent a request count toward the per-tick limit; bases
                // later in LOADED wait for a following tick.
                if (++requested == DisplayDataSender.PACKETS_PER_TICK) {
                    break;
                }
            }
        }
    }
}
