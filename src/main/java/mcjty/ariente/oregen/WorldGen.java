/*
 * Declares the mod's custom world-generation feature types: codecs for ore generation and ore
 * groups, each registered under the ariente namespace in a register bound to the feature-type
 * registry.
 */
package mcjty.ariente.oregen;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import mcjty.lib.setup.DeferredRegister;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.Feature;

public class WorldGen {

    private static final DeferredRegister<MapCodec<? extends Feature<?>>> FEATURES =
            DeferredRegister.create(Registries.FEATURE_TYPE, "ariente");

    public static final Supplier<MapCodec<ArienteOreGen>> OVERWORLD_ORES = FEATURES.register(
            "overworld_ores",
            () -> ArienteOreGen.CODEC);

    public static final Supplier<MapCodec<OverworldOreGroup>> OVERWORLD_ORE_GROUP = FEATURES.register(
            "overworld_ore_group",
            () -> OverworldOreGroup.CODEC);

    /**
     * Hands both entries above to the register's own registration step.
     */
    public static void register() {
        FEATURES.register();
    }
}
