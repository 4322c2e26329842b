/*
 * Connects Ariente to The One Probe. isVehicleHud decides which entities the probe should ignore,
 * and GetTheOneProbe hands that predicate to the probe by reflection. If the probe has no
 * registerEntityBlacklist(BiPredicate) method, the code only logs a message. register() only
 * records, once, that the probe mod is loaded.
 */
package mcjty.ariente.compat;

import java.lang.reflect.InvocationTargetException;
import java.util.function.BiPredicate;
import java.util.function.Function;

import mcjty.ariente.entities.fluxship.FluxShipEntity;
import mcjty.ariente.entities.levitator.FluxLevitatorEntity;
import mcjty.hologui.api.IHoloGuiEntity;
import mcjty.lib.varia.Logging;
import mcjty.theoneprobe.api.ITheOneProbe;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public final class ArienteTOPCompatibility {
    private static boolean registered;

    private ArienteTOPCompatibility() {
    }

    public static void register() {
        if (!registered && FabricLoader.getInstance().isModLoaded("theoneprobe")) {
            registered = true;
        }
    }

    static boolean isVehicleHud(Player player, Entity entity) {
        // Hologram GUI entities that show the flux ship or levitator GUI match for any player,
        // whether or not that player is riding.
        if (entity instanceof IHoloGuiEntity holo && ("ariente.flux_ship".equals(holo.getGuiId()) || "ariente.levitator".equals(holo.getGuiId()))) {
            return true;
        }
        // Otherwise a flux ship or levitator matches only when it is the exact entity this player
        // is riding.
        return entity == player.getVehicle() && (entity instanceof FluxShipEntity || entity instanceof FluxLevitatorEntity);
    }

    public static class GetTheOneProbe implements Function<ITheOneProbe, Void> {

        @Override
        public Void apply(ITheOneProbe probe) {
            try {
                // The method is looked up by reflection so the code still runs against probe APIs
                // that lack it. The cast gives the method reference a concrete BiPredicate type to
                // pass to invoke.
                ITheOneProbe.class.getMethod("registerEntityBlacklist", BiPredicate.class)
                        .invoke(probe, (BiPredicate<Player, Entity>) ArienteTOPCompatibility::isVehicleHud);
            } catch (NoSuchMethodException e) {
                Logging.log("Vehicle HUD filtering requires a newer version of The One Probe");
            } catch (IllegalAccessException | InvocationTargetException e) {
                // Access or invocation failures are rethrown as IllegalStateException, unlike a
                // missing method, which is only logged.
                throw new IllegalStateException("Cannot register Ariente's entity blacklist with The One Probe", e);
            }
            return null;
        }
    }
}
