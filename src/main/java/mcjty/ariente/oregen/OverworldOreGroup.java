/*
 * Places a list of ArienteOreGen veins around one origin, each from its own random start. The
 * group is decoded from JSON with its veins and a spread.
 */
package mcjty.ariente.oregen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

/**
 * Several ore veins placed together: each starts at its own random offset of at most spread
 * blocks from the origin.
 */
public class OverworldOreGroup extends Feature<OverworldOreGroup> implements FeatureConfiguration {
    /**
     * spread is limited to 0 to 16; with 0, every vein starts at the origin.
     */
    public static final MapCodec<OverworldOreGroup> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            ArienteOreGen.CODEC.codec().listOf().fieldOf("ores").forGetter(group -> group.ores),
            Codec.intRange(0, 16).fieldOf("spread").forGetter(group -> group.spread)
    ).apply(instance, OverworldOreGroup::new));

    private final List<ArienteOreGen> ores;
    private final int spread;

    public OverworldOreGroup(List<ArienteOreGen> ores, int spread) {
        this.ores = ores;
        this.spread = spread;
    }

    @Override
    public boolean place(Level level, RandomSource random, BlockPos origin) {
        boolean placed = false;
        for (ArienteOreGen ore : ores) {
            // With spread 2, each axis offset is nextInt(5) - 2, so -2 to 2. The offsets are drawn
            // before the vein walks. The |= runs every vein and gives true when any vein placed
            // ore.
            placed |= ore.place(level, random, origin.offset(random.nextInt(2 * spread + 1) - spread,
                    random.nextInt(2 * spread + 1) - spread, random.nextInt(2 * spread + 1) - spread));
        }
        return placed;
    }
}
