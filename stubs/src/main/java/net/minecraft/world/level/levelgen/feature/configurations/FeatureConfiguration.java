// Stand-in for Minecraft's FeatureConfiguration.
package net.minecraft.world.level.levelgen.feature.configurations;
public interface FeatureConfiguration {
}
