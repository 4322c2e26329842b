/*
 * Opens up BlockLootSubProvider's protected builders for ore drops and slab drops through static
 * helpers. Each helper builds a throwaway instance with an empty explosion-resistant set, all
 * feature flags and the given context, then calls one builder. generate() is empty because these
 * instances never produce tables of their own.
 */
package mcjty.ariente.datagen;

import java.util.Set;

import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.data.loot.LootTableSubProvider;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootTable;

public class BlockLootUtility extends BlockLootSubProvider {

    private BlockLootUtility(LootTableSubProvider.Context provider) {
        super(Set.of(), FeatureFlags.REGISTRY.allFlags(), provider);
    }

    @Override
    public void generate() {
    }

    public static LootTable.Builder oreTable(LootTableSubProvider.Context provider, Block block, Item drop) {
        return new BlockLootUtility(provider).createOreDrop(block, drop);
    }

    public static LootTable.Builder slabTable(LootTableSubProvider.Context provider, Block block) {
        return new BlockLootUtility(provider).createSlabItemTable(block);
    }
}
