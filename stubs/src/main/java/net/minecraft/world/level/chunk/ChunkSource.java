// Stand-in for Minecraft's ChunkSource (explicitly loaded and unloaded chunks): members Ariente calls only.
package net.minecraft.world.level.chunk;
import java.util.*;
import net.minecraft.world.level.*;
public class ChunkSource {
    private final Level level;
    private final Map<ChunkPos, LevelChunk> chunks = new HashMap<>();
    public ChunkSource(Level level) { this.level = level; }
    public LevelChunk getChunkNow(int x, int z) { return chunks.get(new ChunkPos(x, z)); }
    public boolean hasChunk(int x, int z) { return chunks.containsKey(new ChunkPos(x, z)); }
    public LevelChunk loadChunk(int x, int z) { return chunks.computeIfAbsent(new ChunkPos(x, z), p -> new LevelChunk(level, p)); }
    public void unloadChunk(int x, int z) { chunks.remove(new ChunkPos(x, z)); }
}
