// Stand-in for Minecraft's AbstractTickableSoundInstance: sound settings as fields, and a stopped flag.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;

public abstract class AbstractTickableSoundInstance implements SoundInstance {
    protected float volume = 1, pitch = 1;
    protected double x, y, z;
    protected boolean looping, relative;
    protected Attenuation attenuation = Attenuation.LINEAR;
    private boolean stopped;
    /**
     * The constructor ignores sound, source and random, which Minecraft's stores.
     */
    protected AbstractTickableSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {}
    public boolean isStopped() { return stopped; }
    protected final void stop() { stopped = true; }
    public abstract void tick();
}
