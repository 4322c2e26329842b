/*
 * Adds both ore blocks to three common tags in one loop, and creates the dense rate tag with no
 * entries.
 */
package mcjty.ariente.datagen;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import mcjty.ariente.setup.Registration;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricTagProvider;
import net.minecraft.core.HolderLookup;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/**
 * The common ore block tags. Each ore drops a single dust, so both are singular-rate ores; the
 * dense tag is written empty.
 */
public class BlockTags extends FabricTagProvider.BlockTagProvider {
    public BlockTags(FabricDataOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    @Override
    protected void addTags(HolderLookup.Provider registries) {
        // Opening the builder without adding entries still writes the tag, so it exists and is
        // empty.
        valueLookupBuilder(CommonTags.Blocks.ORE_RATES_DENSE);
        for (TagKey<Block> tag : List.of(CommonTags.Blocks.ORES, CommonTags.Blocks.ORES_IN_GROUND_STONE, CommonTags.Blocks.ORE_RATES_SINGULAR)) {
            // Each tag in the list gets the same two ores, negarite then posirite.
            valueLookupBuilder(tag).add(Registration.NEGARITE_ORE.get()).add(Registration.POSIRITE_ORE.get());
        }
    }
}
