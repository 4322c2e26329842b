/*
 * Keeps up to two looping engine sounds for each flux ship on the client: an exterior loop heard
 * by others and an interior loop for the local player riding it. entityJoined registers ships as
 * they appear, and clientTick reconciles every registered ship with the current level, the volume
 * settings and whether the local player is riding it. All state is static and shared between these
 * calls.
 */
package mcjty.ariente.sounds;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nullable;

import mcjty.ariente.entities.fluxship.FluxShipEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class FluxShipSounds {

    /**
     * Identity keys tie each entry to one ship instance; entries leave only through clientTick.
     */
    private static final Map<FluxShipEntity, EngineLoops> SHIPS = new IdentityHashMap<>();

    /**
     * Counts unpaused ticks and is used only to space out restarts in update.
     */
    private static int ticks;

    public static void entityJoined(Entity entity) {
        if (entity.level().isClientSide() && entity instanceof FluxShipEntity ship) {
            SHIPS.computeIfAbsent(ship, key -> new EngineLoops());
        }
    }

    public static void clientTick() {
        Minecraft mc = Minecraft.getInstance();
        // With no level loaded, ticking goes on, so every ship fails the level check below and is
        // removed.
        if (mc.level != null && mc.isPaused()) {
            return;
        }
        ticks++;
        SoundManager manager = mc.getSoundManager();
        boolean enabled = mc.options.getSoundSourceVolume(SoundSource.MASTER) > 0 &&
                mc.options.getSoundSourceVolume(SoundSource.NEUTRAL) > 0;
        Iterator<Map.Entry<FluxShipEntity, EngineLoops>> iterator = SHIPS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<FluxShipEntity, EngineLoops> entry = iterator.next();
            FluxShipEntity ship = entry.getKey();
            EngineLoops loops = entry.getValue();
            if (!ship.isAlive() || ship.level() != mc.level) {
                if (loops.exterior != null) {
                    manager.stop(loops.exterior);
                }
                if (loops.interior != null) {
                    manager.stop(loops.interior);
                }
                iterator.remove();
                continue;
            }
            boolean localPilot = mc.player != null && mc.player.getVehicle() == ship;
            // An exhaust strength above 0.001 counts as flying; sounds also need both master and
            // neutral volumes above zero.
            boolean flying = enabled && !ship.isSilent() && ship.getExhaustStrength(1f) > 1e-3f;
            // At most one loop is wanted at a time, since localPilot picks one.
            loops.exterior = update(loops.exterior, ship, null, flying && !localPilot, manager);
            loops.interior = update(loops.interior, ship, mc.player, flying && localPilot, manager);
        }
    }

    private static MovingSoundFluxShip update(@Nullable MovingSoundFluxShip sound, FluxShipEntity ship, @Nullable Player pilot, boolean wanted, SoundManager manager) {
        if (wanted) {
            // A sound the manager dropped is only restarted once every 20 ticks
            if (sound == null || sound.isStopped() || !manager.isActive(sound) && ticks % 20 == 0) {
                sound = new MovingSoundFluxShip(pilot, ship);
                manager.play(sound);
            }
            sound.setActive(true);
        } else if (sound != null) {
            sound.setActive(false);
            if (sound.isStopped() || !manager.isActive(sound)) {
                return null;
            }
        }
        return sound;
    }

    private static class EngineLoops {

        private MovingSoundFluxShip exterior;
        private MovingSoundFluxShip interior;
    }
}
