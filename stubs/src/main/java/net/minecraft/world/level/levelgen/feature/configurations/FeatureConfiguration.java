// Stand-in for Minecraft's FeatureConfiguration: members Ariente calls only.
package net.minecraft.world.level.levelgen.feature.configurations;
public interface FeatureConfiguration {
}
