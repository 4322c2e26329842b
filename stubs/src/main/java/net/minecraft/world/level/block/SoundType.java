// Stand-in for Minecraft's SoundType.
package net.minecraft.world.level.block;
/**
 * Carries only a name, while Minecraft's holds volume, pitch and sounds.
 */
public record SoundType(String name) {
    public static final SoundType METAL = new SoundType("metal");
}
