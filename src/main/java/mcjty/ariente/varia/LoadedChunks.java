/*
 * Finds a server block entity only if its chunk is already loaded, by asking the chunk source for
 * the chunk now instead of going through level.getBlockEntity.
 */
package mcjty.ariente.varia;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;

/** Block entity lookups that never load a chunk. */
public final class LoadedChunks {

    private LoadedChunks() {
    }

    /** The block entity at pos, or null if there is none or its chunk is not loaded. */
    @Nullable
    public static BlockEntity getBlockEntity(ServerLevel level, BlockPos pos) {
        // Shifting by 4 turns block coordinates into chunk coordinates and floors negatives: x =
        // -1 gives chunk -1, and x = 17 gives chunk 1.
        LevelChunk chunk = level.getChunkSource().getChunkNow(pos.getX() >> 4, pos.getZ() >> 4);
        return chunk == null ? null : chunk.getBlockEntity(pos);
    }
}
