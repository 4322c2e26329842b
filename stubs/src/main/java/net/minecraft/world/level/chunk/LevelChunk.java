// Stand-in for Minecraft's LevelChunk (a view on its level's 16x16 column).
package net.minecraft.world.level.chunk;
import java.util.*;
import java.util.stream.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
public class LevelChunk {
    private final Level level;
    private final ChunkPos pos;
    public LevelChunk(Level level, ChunkPos pos) { this.level = level; this.pos = pos; }
    public ChunkPos getPos() { return pos; }
    /**
     * Searches the whole level, so positions outside this chunk still match, unlike Minecraft's
     * per-chunk map.
     */
    public BlockEntity getBlockEntity(BlockPos p) { return level.getBlockEntity(p); }
    public Map<BlockPos, BlockEntity> getBlockEntities() { return level.blockEntities().stream().filter(be -> ChunkPos.containing(be.getBlockPos()).equals(pos)).collect(Collectors.toMap(BlockEntity::getBlockPos, be -> be)); }
    public Set<BlockPos> getBlockEntitiesPos() { return getBlockEntities().keySet(); }
}
