/*
 * Gives the machine and lock code short names for the two buzz sounds. The fields are the
 * Registration holders themselves, so they resolve only after Registration.register() has run.
 */
package mcjty.ariente.sounds;

import java.util.function.Supplier;

import mcjty.ariente.setup.Registration;

import net.minecraft.sounds.SoundEvent;

/** Sounds of the machines and locks (registered in Registration). */
public final class ModSounds {

    public static final Supplier<SoundEvent> buzzOk = Registration.BUZZ_OK;
    public static final Supplier<SoundEvent> buzzError = Registration.BUZZ_ERROR;

    private ModSounds() {
    }
}
