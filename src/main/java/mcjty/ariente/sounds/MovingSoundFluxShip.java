/*
 * Loops the beacon hum for a ship on top of VehicleSound, which handles the stopping and the
 * position. Each tick, update sets the volume and pitch from the ship's exhaust, and setActive
 * switches between fading in and fading out.
 */
package mcjty.ariente.sounds;

import javax.annotation.Nullable;

import mcjty.ariente.entities.fluxship.FluxShipEntity;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;

/** Engine loop of a ship, following its exhaust; once inactive it fades out and stops. */
public class MovingSoundFluxShip extends VehicleSound {

    private final FluxShipEntity ship;
    private boolean active = true;

    public MovingSoundFluxShip(@Nullable Player pilot, FluxShipEntity ship) {
        super(SoundEvents.BEACON_AMBIENT, pilot, ship);
        this.ship = ship;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    protected boolean update() {
        float exhaust = ship.getExhaustStrength(1F);
        // While active, volume rises 0.1 per tick but never above the exhaust: at exhaust 0.5 it
        // goes 0.1, 0.2, 0.3, and it drops at once if the exhaust falls below it. Once inactive,
        // it loses 0.1 per tick.
        volume = active ? Math.min(volume + 0.1F, exhaust) : volume - 0.1F;
        pitch = 0.6F + 0.8F * exhaust;
        // An inactive sound ends once its volume reaches 0 or below; calling setActive(true)
        // before that resumes the fade-in.
        return active || volume > 0;
    }
}
