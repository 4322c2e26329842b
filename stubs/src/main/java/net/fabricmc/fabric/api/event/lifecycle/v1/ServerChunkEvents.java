// Stand-in for Fabric API's ServerChunkEvents: fired when a level loads a chunk.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.LevelChunk;

public final class ServerChunkEvents {
    public static final Event<Load> CHUNK_LOAD = new Event<>(ls -> (level, chunk) -> ls.forEach(l -> l.onChunkLoad(level, chunk)));

    public interface Load { void onChunkLoad(ServerLevel level, LevelChunk chunk); }
}
