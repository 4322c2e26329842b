// Stand-in for Minecraft's ChunkMap (players within view distance of a loaded chunk).
package net.minecraft.server.level;
import java.util.*;
import net.minecraft.world.level.*;
public class ChunkMap {
    /**
     * Fixed at 10 here, while Minecraft takes the view distance from the server settings.
     */
    public static final int VIEW_DISTANCE = 10;
    private final ServerLevel level;
    public ChunkMap(ServerLevel level) { this.level = level; }
    public List<ServerPlayer> getPlayers(ChunkPos pos, boolean boundaryOnly) {
        if (!level.getChunkSource().hasChunk(pos.x(), pos.z())) return List.of();
        return level.players().stream().filter(p -> { ChunkPos c = ChunkPos.containing(p.blockPosition()); int d = Math.max(Math.abs(c.x() - pos.x()), Math.abs(c.z() - pos.z())); return boundaryOnly ? d == VIEW_DISTANCE : d <= VIEW_DISTANCE; }).toList();
    }
}
