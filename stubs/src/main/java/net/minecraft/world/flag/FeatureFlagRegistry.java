// Stand-in for Minecraft's FeatureFlagRegistry.
package net.minecraft.world.flag;
public class FeatureFlagRegistry {
    /**
     * Returns a fixed set here; Minecraft's builds it from the registered flags.
     */
    public FeatureFlagSet allFlags() { return new FeatureFlagSet(1L); }
}
