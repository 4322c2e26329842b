/*
 * Fills the common item tags in two loops, one for the ore block items and one for the dusts. It
 * opens the dense rate and ingot tags with no entries, so both are written empty.
 */
package mcjty.ariente.datagen;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import mcjty.ariente.setup.Registration;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricTagProvider;
import net.minecraft.core.HolderLookup;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/**
 * The common item tags: the ore items as in BlockTags, and the dusts, which are also what the ores
 * drop raw. The mod has no ingots, so that tag is written empty.
 */
public class ItemTags extends FabricTagProvider.ItemTagProvider {
    public ItemTags(FabricDataOutput output, CompletableFuture<HolderLookup.Provider> registries, BlockTagProvider blockTags) {
        super(output, registries, blockTags);
    }

    @Override
    protected void addTags(HolderLookup.Provider registries) {
        valueLookupBuilder(CommonTags.Items.ORE_RATES_DENSE);
        // Like the dense tag, this builder receives no entries.
        valueLookupBuilder(CommonTags.Items.INGOTS);
        for (TagKey<Item> tag : List.of(CommonTags.Items.ORES, CommonTags.Items.ORES_IN_GROUND_STONE, CommonTags.Items.ORE_RATES_SINGULAR)) {
            // Ores are tagged through their block items, so the item tags list the same two ores
            // as BlockTags.
            valueLookupBuilder(tag).add(Registration.NEGARITE_ORE.get().asItem()).add(Registration.POSIRITE_ORE.get().asItem());
        }
        for (TagKey<Item> tag : List.of(CommonTags.Items.DUSTS, CommonTags.Items.RAW_MATERIALS)) {
            // The dusts go into both the dust tag and the raw material tag.
            valueLookupBuilder(tag).add(Registration.NEGARITE_DUST.get()).add(Registration.POSIRITE_DUST.get());
        }
    }
}
