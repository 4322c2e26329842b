// Stand-in for Minecraft's FeatureFlags.
package net.minecraft.world.flag;
public final class FeatureFlags {
    public static final FeatureFlagRegistry REGISTRY = new FeatureFlagRegistry();
}
