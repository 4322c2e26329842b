// Stand-in for Minecraft's SoundManager: tracks playing instances; tick() ticks them and drops stopped ones.
package net.minecraft.client.sounds;

import java.util.*;
import net.minecraft.client.resources.sounds.*;

public class SoundManager {
    public final List<SoundInstance> playing = new ArrayList<>();
    /**
     * play only lists the instance; unlike Minecraft, nothing is heard.
     */
    public void play(SoundInstance sound) { playing.add(sound); }
    public void stop(SoundInstance sound) { playing.remove(sound); }
    public boolean isActive(SoundInstance sound) { return playing.contains(sound); }
    public void tick() {
        for (SoundInstance s : List.copyOf(playing)) {
            if (s instanceof AbstractTickableSoundInstance t) { t.tick(); if (t.isStopped()) stop(s); }
        }
    }
}
