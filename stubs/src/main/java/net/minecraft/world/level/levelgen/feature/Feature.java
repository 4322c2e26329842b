// Stand-in for Minecraft's Feature (placement reads and writes the level directly).
package net.minecraft.world.level.levelgen.feature;
import net.minecraft.core.*;
import net.minecraft.util.*;
import net.minecraft.world.level.*;
public abstract class Feature<FC extends net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration> {
    /**
     * Takes no FeaturePlaceContext or configuration, unlike Minecraft.
     */
    public abstract boolean place(Level level, RandomSource random, BlockPos origin);
}
