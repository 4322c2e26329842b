/*
 * Starts client-side looping sounds for a levitator. A sound with no rider is placed at the
 * levitator for everyone nearby, while a rider's sound is attached to that listener; both are
 * built as Loop. Loop only sets volume and pitch from the speed, and VehicleSound decides when the
 * sound stops and where it is heard.
 */
package mcjty.ariente.sounds;

import javax.annotation.Nullable;

import mcjty.ariente.entities.levitator.FluxLevitatorEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;

/** Client sounds of levitators; each stops itself, as the minecart sounds do. */
public final class FluxLevitatorSounds {

    private FluxLevitatorSounds() {
    }

    /** Heard around a levitator until it is removed. */
    public static void playMovingSoundClient(FluxLevitatorEntity levitator) {
        Minecraft.getInstance().getSoundManager().play(new Loop(null, levitator));
    }

    /** Heard by its rider until the rider leaves it. */
    public static void playMovingSoundClientInside(Player player, FluxLevitatorEntity levitator) {
        Minecraft.getInstance().getSoundManager().play(new Loop(player, levitator));
    }

    /** Louder and higher the faster the levitator goes. */
    private static class Loop extends VehicleSound {
        private final FluxLevitatorEntity levitator;

        Loop(@Nullable Player rider, FluxLevitatorEntity levitator) {
            // With no rider the outside riding sound plays; with a rider the inside sound plays,
            // heard flat and relative to the listener as VehicleSound sets it up.
            super(rider == null ? SoundEvents.MINECART_RIDING : SoundEvents.MINECART_INSIDE, rider, levitator);
            this.levitator = levitator;
        }

        @Override
        protected boolean update() {
            // Speed is doubled and capped at 1, so a speed of 0.3 gives 0.6, and anything from 0.5
            // up gives full strength; the sign of the speed does not matter.
            float speed = Math.min(1F, Math.abs(levitator.getSpeed()) * 2);
            // At full strength the outside loop reaches volume 0.8 and the rider's loop 0.5; pitch
            // climbs from 0.7 at rest to 1.2 at full strength. Returning true leaves the stopping
            // to VehicleSound.tick.
            volume = speed * (rider == null ? 0.8F : 0.5F);
            pitch = 0.7F + 0.5F * speed;
            return true;
        }
    }
}
