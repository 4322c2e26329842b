// Stand-in for Minecraft's MinecraftServer (single-threaded: tasks run at the next tick).
package net.minecraft.server;
import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import java.util.*;
import net.minecraft.commands.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.server.players.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.*;
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final RecipeManager recipeManager = new RecipeManager();
    private final Commands commands = new Commands();
    private final List<Runnable> pending = new ArrayList<>();
    private int tickCount;
    public void addLevel(ServerLevel level) { levels.put(level.dimension(), level); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> getAllLevels() { return List.copyOf(levels.values()); }
    public java.nio.file.Path worldPath = java.nio.file.Path.of("run", "world");
    public java.nio.file.Path getWorldPath(net.minecraft.world.level.storage.LevelResource resource) { return worldPath.resolve(resource.id()).normalize(); }
    public PlayerList getPlayerList() { return playerList; }
    public RecipeManager getRecipeManager() { return recipeManager; }
    public Commands getCommands() { return commands; }
    public int getTickCount() { return tickCount; }
    public void schedule(TickTask task) { pending.add(task); }
    /**
     * Only the end-of-tick Fabric events fire here. START_SERVER_TICK and START_WORLD_TICK are
     * never invoked, unlike on a running Fabric server.
     */
    public void tickServer() {
        tickCount++;
        List<Runnable> tasks = List.copyOf(pending);
        pending.clear();
        tasks.forEach(Runnable::run);
        getAllLevels().forEach(level -> {
            level.tick();
            ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(level);
        });
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
