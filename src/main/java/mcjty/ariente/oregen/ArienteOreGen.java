/*
 * Places one ore vein by a random walk, and doubles as its own feature configuration. It is
 * decoded from JSON with an ore block id and a step count.
 */
package mcjty.ariente.oregen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

/**
 * One ore vein: a random walk of size steps from the origin that turns the stone it passes into
 * the ore. The feature is decoded from worldgen JSON, so it is its own configuration.
 */
public class ArienteOreGen extends Feature<ArienteOreGen> implements FeatureConfiguration {
    /**
     * size is limited to 1 to 64 when decoded; the ore is looked up by its block registry name.
     */
    public static final MapCodec<ArienteOreGen> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            BuiltInRegistries.BLOCK.byNameCodec().fieldOf("ore").forGetter(gen -> gen.ore),
            Codec.intRange(1, 64).fieldOf("size").forGetter(gen -> gen.size)
    ).apply(instance, ArienteOreGen::new));

    private final Block ore;
    private final int size;

    public ArienteOreGen(Block ore, int size) {
        this.ore = ore;
        this.size = size;
    }

    @Override
    public boolean place(Level level, RandomSource random, BlockPos origin) {
        boolean placed = false;
        BlockPos pos = origin;
        for (int step = 0; step < size; step++) {
            // Only plain stone is replaced. Other blocks are left alone, but the walk goes on
            // through them.
            if (level.getBlockState(pos).is(Blocks.STONE)) {
                // UPDATE_CLIENTS sends the change to clients without neighbour updates.
                level.setBlock(pos, ore.defaultBlockState(), Block.UPDATE_CLIENTS);
                placed = true;
            }
            // Each axis moves by -1, 0 or 1, so a step can stay put or return to a block already
            // visited. A size of 8 makes at most 8 ore blocks, often fewer.
            pos = pos.offset(random.nextInt(3) - 1, random.nextInt(3) - 1, random.nextInt(3) - 1);
        }
        // False when the walk met no stone at all.
        return placed;
    }
}
