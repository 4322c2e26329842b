// Stand-in for Minecraft's ChunkSource (explicitly loaded and unloaded chunks).
package net.minecraft.world.level.chunk;
import java.util.*;
import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.*;
public class ChunkSource {
    private final Level level;
    private final Map<ChunkPos, LevelChunk> chunks = new HashMap<>();
    public ChunkSource(Level level) { this.level = level; }
    public LevelChunk getChunkNow(int x, int z) { return chunks.get(new ChunkPos(x, z)); }
    public boolean hasChunk(int x, int z) { return chunks.containsKey(new ChunkPos(x, z)); }
    public LevelChunk loadChunk(int x, int z) {
        LevelChunk chunk = chunks.get(new ChunkPos(x, z));
        if (chunk == null) {
            chunks.put(new ChunkPos(x, z), chunk = new LevelChunk(level, new ChunkPos(x, z)));
            // Chunks are never unloaded in this stub, so CHUNK_LOAD fires once per position;
            // Minecraft also unloads chunks.
            if (level instanceof ServerLevel server) ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(server, chunk);
        }
        return chunk;
    }
}
