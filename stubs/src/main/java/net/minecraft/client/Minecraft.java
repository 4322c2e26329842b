// Stand-in for Minecraft's Minecraft: a singleton whose public state tests set; tasks run at the next tick.
package net.minecraft.client;

import java.util.*;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.client.player.ClientPreAttackCallback;
import net.fabricmc.fabric.api.event.player.*;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.resources.model.*;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.*;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    public LocalPlayer player;
    public HitResult hitResult;
    public ClientPacketListener connection;
    public boolean paused, shiftDown;
    public float partialTick = 1;
    public ResourceManager resourceManager = new MultiPackResourceManager(PackType.CLIENT_RESOURCES);
    public final Options options = new Options();
    public final Gui gui = new Gui();
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final ItemModelResolver itemModelResolver = new ItemModelResolver();
    private final ModelManager modelManager = new ModelManager();
    private final AtlasManager atlasManager = new AtlasManager();
    private final SoundManager soundManager = new SoundManager();
    public static Minecraft getInstance() { return INSTANCE; }
    public ItemModelResolver getItemModelResolver() { return itemModelResolver; }
    public ModelManager getModelManager() { return modelManager; }
    public AtlasManager getAtlasManager() { return atlasManager; }
    public SoundManager getSoundManager() { return soundManager; }
    public ResourceManager getResourceManager() { return resourceManager; }
    /**
     * Reloads synchronously and returns nothing; the game's reload is asynchronous and returns a
     * future.
     */
    public void reloadResourcePacks() { ResourceLoader.get(PackType.CLIENT_RESOURCES).reload(resourceManager); }
    public Minecraft getDeltaTracker() { return this; }
    /**
     * Ignores runsNormally; the game's tracker picks its value depending on it.
     */
    public float getGameTimeDeltaPartialTick(boolean runsNormally) { return partialTick; }
    public ClientPacketListener getConnection() { return connection; }
    public boolean isPaused() { return paused; }
    public boolean hasShiftDown() { return shiftDown; }
    private final List<Runnable> tasks = new ArrayList<>();
    public void execute(Runnable task) { tasks.add(task); }
    public void tick() {
        while (!tasks.isEmpty()) tasks.remove(0).run();
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
    // The game's own click handling, after the callbacks, is not stood in.
    public void startAttack() { ClientPreAttackCallback.EVENT.invoker().onClientPlayerPreAttack(this, player, 1); }
    public void startUseItem() {
        if (hitResult instanceof EntityHitResult e) UseEntityCallback.EVENT.invoker().interact(player, level, InteractionHand.MAIN_HAND, e.getEntity(), e);
        else if (hitResult instanceof BlockHitResult b) UseBlockCallback.EVENT.invoker().interact(player, level, InteractionHand.MAIN_HAND, b);
    }

    public static class Gui {
        public Object screen;
        public Object screen() { return screen; }
    }
}
