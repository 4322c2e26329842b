// Stand-in for Minecraft's Options.
package net.minecraft.client;

import net.minecraft.sounds.SoundSource;

public class Options {
    public final KeyMapping keyAttack = key("key.attack"), keyUse = key("key.use"), keyUp = key("key.forward"), keyDown = key("key.back"),
            keyLeft = key("key.left"), keyRight = key("key.right"), keyJump = key("key.jump");
    public float soundVolume = 1;
    private static KeyMapping key(String name) { return new KeyMapping(name, 0, "key.categories.movement"); }
    /**
     * Ignores source; the game keeps per-source volumes.
     */
    public float getSoundSourceVolume(SoundSource source) { return soundVolume; }
}
