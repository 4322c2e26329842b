/*
 * Base class for vehicle loops. The constructor sets up a looping sound that starts at zero
 * volume. tick stops the sound when its vehicle or rider goes away, calls the subclass's update
 * for volume and pitch, and moves an outside sound to the vehicle.
 */
package mcjty.ariente.sounds;

import javax.annotation.Nullable;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * A loop that follows a vehicle, heard around it (rider null) or by its rider; it stops when the
 * vehicle is removed or the rider leaves it.
 */
public abstract class VehicleSound extends AbstractTickableSoundInstance {

    @Nullable
    protected final Player rider;
    private final Entity vehicle;

    protected VehicleSound(SoundEvent sound, @Nullable Player rider, Entity vehicle) {
        super(sound, SoundSource.NEUTRAL, SoundInstance.createUnseededRandom());
        this.rider = rider;
        this.vehicle = vehicle;
        this.looping = true;
        // Subclasses raise the volume from 0 in update.
        this.volume = 0;
        // A rider hears the sound without distance falloff and relative to the listener, so its
        // position never needs updating; tick follows the vehicle only when rider is null.
        if (rider != null) {
            this.attenuation = SoundInstance.Attenuation.NONE;
            this.relative = true;
        }
    }

    /** Starts silent and fades in. */
    @Override
    public boolean canStartSilent() {
        return true;
    }

    /** Sets volume and pitch; returns false once the sound should end. */
    protected abstract boolean update();

    @Override
    public void tick() {
        // The checks run in this order each tick: vehicle removed, rider no longer on this
        // vehicle, then update; update is skipped once an earlier check has stopped the sound.
        if (vehicle.isRemoved() || rider != null && rider.getVehicle() != vehicle || !update()) {
            stop();
        } else if (rider == null) {
            x = vehicle.getX();
            y = vehicle.getY();
            z = vehicle.getZ();
        }
    }
}
