// Stand-in for Minecraft's FeatureFlagSet: members Ariente calls only.
package net.minecraft.world.flag;
public record FeatureFlagSet(long mask) {}
