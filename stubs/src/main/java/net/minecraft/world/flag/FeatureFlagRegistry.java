// Stand-in for Minecraft's FeatureFlagRegistry: members Ariente calls only.
package net.minecraft.world.flag;
public class FeatureFlagRegistry {
    public FeatureFlagSet allFlags() { return new FeatureFlagSet(1L); }
}
