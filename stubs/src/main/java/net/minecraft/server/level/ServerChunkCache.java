// Stand-in for Minecraft's ServerChunkCache.
package net.minecraft.server.level;
import net.minecraft.world.level.chunk.*;
public class ServerChunkCache extends ChunkSource {
    public final ChunkMap chunkMap;
    public ServerChunkCache(ServerLevel level) { super(level); chunkMap = new ChunkMap(level); }
}
