/*
 * Keeps a per-level saved registry of lock controllers, each with a position, horizontal and
 * vertical reach, a locked flag and an optional key, and pushes their combined state onto lockable
 * block entities within reach. update() and remove() reconcile every already-loaded target in the
 * old and new areas. Chunks that are not loaded are queued in pendingChunks, block positions from
 * loaded() are queued in pending, and tick() drains both once their chunks are present. A target
 * covered by a controller it accepts records that controller's key in its persistent data, so
 * leaving every area can unlock it again.
 */
package mcjty.ariente.security;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import mcjty.ariente.blocks.utility.ILockTarget;
import mcjty.ariente.blocks.utility.LockTile;
import mcjty.ariente.blocks.utility.wireless.WirelessLockTile;
import mcjty.ariente.varia.LoadedChunks;
import mcjty.ariente.varia.SavedDataMigration;
import mcjty.lib.varia.PersistentData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class AreaLocks extends SavedData {

    /**
     * Key of the per-target state in a block entity's persistent data; its presence marks the
     * target as area-controlled.
     */
    private static final String TARGET_STATE = "ArienteAreaLock";
    /**
     * Controllers keyed by position; a lock tile has at most one entry, which each update
     * replaces.
     */
    private final Map<BlockPos, Controller> controllers = new HashMap<>();
    /**
     * Block entity positions waiting for tick() to re-evaluate; held only in memory, since save()
     * writes only controllers.
     */
    private final Set<BlockPos> pending = new HashSet<>();
    /**
     * Chunks whose block entities still need reconciling once the chunk is loaded.
     */
    private final Set<ChunkPos> pendingChunks = new HashSet<>();

    public static AreaLocks get(ServerLevel level) {
        var id = Identifier.withDefaultNamespace("ariente_area_locks");
        SavedDataMigration.migrate(level, id, "ariente_area_locks");
        // The codec writes through save() and reads through load(), so only the controller list
        // persists.
        return level.getDataStorage().computeIfAbsent(new SavedDataType<>(id, AreaLocks::new,
                CompoundTag.CODEC.xmap(AreaLocks::load, it -> it.save(new CompoundTag(), level.registryAccess())), null));
    }

    public static void loaded(BlockEntity tile) {
        if (tile.getLevel() instanceof ServerLevel level) {
            // Only an immutable copy of the position is queued, through a server task; tick() does
            // the actual work later.
            level.getServer().schedule(new TickTask(level.getServer().getTickCount(),
                    () -> get(level).pending.add(tile.getBlockPos().immutable())));
        }
    }

    public static void tick(Level world) {
        if (!(world instanceof ServerLevel level)) return;
        AreaLocks locks = get(level);
        // Iterates a copy because chunks found loaded are removed from the set during the loop.
        for (ChunkPos pos : List.copyOf(locks.pendingChunks)) {
            LevelChunk chunk = level.getChunkSource().getChunkNow(pos.x(), pos.z());
            if (chunk != null) {
                // A queued chunk expands into all of its block entity positions; chunks still
                // unloaded stay queued for a later tick.
                locks.pending.addAll(chunk.getBlockEntitiesPos());
                locks.pendingChunks.remove(pos);
            }
        }
        for (BlockPos pos : List.copyOf(locks.pending)) {
            // Positions in chunks that are not currently loaded stay pending instead of forcing a
            // load.
            if (level.getChunkSource().getChunkNow(pos.getX() >> 4, pos.getZ() >> 4) == null) continue;
            locks.pending.remove(pos);
            BlockEntity tile = LoadedChunks.getBlockEntity(level, pos);
            // Lock tiles re-register their controller, wired ones with their key and wireless ones
            // without a key; any other block entity is reconciled as a possible target.
            if (tile instanceof LockTile lock) {
                update(lock, lock.getHorizontalRange(), lock.getVerticalRange(), lock.isLocked(), lock.getKeyId());
            } else if (tile instanceof WirelessLockTile lock) {
                update(lock, lock.getHorizontalRange(), lock.getVerticalRange(), lock.isLocked(), null);
            } else if (tile != null) {
                locks.reconcile(tile);
            }
        }
    }

    public static void chunkLoaded(Level world, LevelChunk chunk) {
        if (world instanceof ServerLevel level) {
            var pos = chunk.getPos();
            level.getServer().schedule(new TickTask(level.getServer().getTickCount(),
                    () -> get(level).pendingChunks.add(pos)));
        }
    }

    public static void saveTarget(BlockEntity tile, CompoundTag tag) {
        // Copies the marker state into the tile's own save tag, so it travels with the block
        // entity's data.
        if (PersistentData.get(tile).contains(TARGET_STATE)) {
            tag.put(TARGET_STATE, PersistentData.get(tile).getCompoundOrEmpty(TARGET_STATE).copy());
        }
    }

    public static void loadTarget(BlockEntity tile, CompoundTag tag) {
        // A tag without the marker clears any stale state, so the loaded tile mirrors the saved
        // data.
        if (tag.contains(TARGET_STATE)) {
            PersistentData.get(tile).put(TARGET_STATE, tag.getCompoundOrEmpty(TARGET_STATE).copy());
        } else {
            PersistentData.get(tile).remove(TARGET_STATE);
        }
    }

    public static void update(BlockEntity tile, int horizontal, int vertical, boolean locked, @Nullable String key) {
        if (!(tile.getLevel() instanceof ServerLevel level)) return;
        AreaLocks locks = get(level);
        Controller controller = new Controller(tile.getBlockPos().immutable(), horizontal, vertical, locked, key);
        // put returns the old controller, and records compare by value, so re-sending identical
        // settings changes nothing.
        Controller previous = locks.controllers.put(controller.pos(), controller);
        if (!controller.equals(previous)) {
            locks.setDirty();
            // The old area is reconciled against the updated map first, so targets outside the new
            // box lose this controller's lock; then the new area is applied.
            if (previous != null) locks.reconcileLoaded(level, previous);
            locks.reconcileLoaded(level, controller);
        }
    }

    public static void remove(BlockEntity tile) {
        if (!(tile.getLevel() instanceof ServerLevel level)) return;
        AreaLocks locks = get(level);
        Controller previous = locks.controllers.remove(tile.getBlockPos());
        if (previous != null) {
            locks.setDirty();
            // Targets in the removed controller's area are re-evaluated against the remaining
            // controllers.
            locks.reconcileLoaded(level, previous);
        }
    }

    private void reconcileLoaded(ServerLevel level, Controller controller) {
        // Walks every chunk column overlapping the square reach; >> binds looser than - and +, so
        // x = 100 with horizontal = 20 gives chunks 80 >> 4 = 5 through 120 >> 4 = 7.
        for (int x = controller.pos().getX() - controller.horizontal() >> 4;
             x <= (controller.pos().getX() + controller.horizontal()) >> 4; x++) {
            for (int z = controller.pos().getZ() - controller.horizontal() >> 4;
                 z <= (controller.pos().getZ() + controller.horizontal()) >> 4; z++) {
                LevelChunk chunk = level.getChunkSource().getChunkNow(x, z);
                if (chunk == null) {
                    // Unloaded chunks are queued rather than loaded; tick() reconciles them once
                    // they appear.
                    pendingChunks.add(new ChunkPos(x, z));
                    continue;
                }
                for (BlockEntity target : List.copyOf(chunk.getBlockEntities().values())) {
                    // Only block entities inside the controller's box are reconciled, not the
                    // whole chunk.
                    if (controller.contains(target.getBlockPos())) reconcile(target);
                }
            }
        }
    }

    public void reconcile(BlockEntity tile) {
        // Each controller whose box contains the target and whose key the target accepts counts;
        // the target is locked if any of them is, and the last one found supplies the stored key.
        if (!(tile instanceof ILockTarget target)) return;
        Controller authority = null;
        boolean locked = false;
        for (Controller controller : controllers.values()) {
            if (controller.contains(tile.getBlockPos()) && target.canBeControlledBy(controller.key())) {
                authority = controller;
                locked |= controller.locked();
            }
        }
        CompoundTag data = PersistentData.get(tile);
        if (authority != null) {
            CompoundTag state = new CompoundTag();
            if (authority.key() != null) state.putString("key", authority.key());
            // Persistent data is rewritten and the tile marked changed only when the stored state
            // actually differs.
            if (!data.contains(TARGET_STATE) || !state.equals(data.getCompoundOrEmpty(TARGET_STATE))) {
                data.put(TARGET_STATE, state);
                tile.setChanged();
            }
            target.setLocked(locked);
        } else if (data.contains(TARGET_STATE)) {
            CompoundTag previous = data.getCompoundOrEmpty(TARGET_STATE);
            String key = previous.contains("key") ? previous.getStringOr("key", "") : null;
            data.remove(TARGET_STATE);
            tile.setChanged();
            if (target.canBeControlledBy(key)) target.setLocked(false);
        }
    }

    private static AreaLocks load(CompoundTag tag) {
        AreaLocks locks = new AreaLocks();
        for (var raw : tag.getListOrEmpty("controllers")) {
            CompoundTag data = (CompoundTag) raw;
            // Missing fields default to 0 or false, and a missing key means a keyless controller,
            // matching what save() omits.
            BlockPos pos = BlockPos.of(data.getLongOr("pos", 0L));
            locks.controllers.put(pos, new Controller(pos,
                    data.getIntOr("horizontal", 0),
                    data.getIntOr("vertical", 0),
                    data.getBooleanOr("locked", false),
                    data.contains("key") ? data.getStringOr("key", "") : null));
        }
        return locks;
    }

    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (Controller controller : controllers.values()) {
            CompoundTag data = new CompoundTag();
            data.putLong("pos", controller.pos().asLong());
            data.putInt("horizontal", controller.horizontal());
            data.putInt("vertical", controller.vertical());
            data.putBoolean("locked", controller.locked());
            if (controller.key() != null) data.putString("key", controller.key());
            list.add(data);
        }
        tag.put("controllers", list);
        return tag;
    }

    private record Controller(BlockPos pos, int horizontal, int vertical, boolean locked, @Nullable String key) {

        private boolean contains(BlockPos target) {
            // Inclusive per-axis box, horizontal for x and z and vertical for y, so horizontal 8
            // spans 17 blocks on x; widening to long keeps the subtraction from overflowing at
            // extreme coordinates.
            return Math.abs((long) target.getX() - pos.getX()) <= horizontal
                    && Math.abs((long) target.getY() - pos.getY()) <= vertical
                    && Math.abs((long) target.getZ() - pos.getZ()) <= horizontal;
        }
    }
}
