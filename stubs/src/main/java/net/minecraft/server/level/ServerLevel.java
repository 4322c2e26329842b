// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;
import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.*;
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    /**
     * Registers itself with the server on construction, whereas Minecraft's server creates and
     * stores its own levels.
     */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(dimension, false); this.server = server; server.addLevel(this); }
    @Override public MinecraftServer getServer() { return server; }
    @Override public RecipeManager recipeAccess() { return server.getRecipeManager(); }
    @Override protected ServerChunkCache createChunkSource() { return new ServerChunkCache(this); }
    @Override public ServerChunkCache getChunkSource() { return (ServerChunkCache) super.getChunkSource(); }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    @Override public List<ServerPlayer> players() { return super.players().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList(); }
}
