// Stand-in for Minecraft's net.minecraft.data.loot.BlockLootSubProvider.
package net.minecraft.data.loot;
import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
public abstract class BlockLootSubProvider {
    private static final LootItemFunction EXPLOSION_DECAY = function("explosion_decay", Map.of());
    /**
     * All three arguments are ignored; Minecraft keeps explosionResistant so those items skip
     * explosion_decay, while here every table gets it.
     */
    protected BlockLootSubProvider(Set<Item> explosionResistant, FeatureFlagSet enabledFeatures, LootTableSubProvider.Context context) {}
    public abstract void generate();
    protected LootTable.Builder createOreDrop(Block block, Item drop) {
        LootItemCondition silkTouch = condition("match_tool", Map.of("enchantment", "minecraft:silk_touch"));
        return LootTable.lootTable().withPool(LootPool.of(LootItem.lootTableItem(block, List.of(silkTouch), List.of()),
                LootItem.lootTableItem(drop, List.of(condition("inverted", Map.of("term", "minecraft:match_tool minecraft:silk_touch"))),
                        List.of(function("apply_bonus", Map.of("enchantment", "minecraft:fortune", "formula", "minecraft:ore_drops")), EXPLOSION_DECAY))));
    }
    protected LootTable.Builder createSlabItemTable(Block block) {
        LootItemCondition isDouble = condition("block_state_property", Map.of("block", BuiltInRegistries.BLOCK.getKey(block).toString(), "type", "double"));
        LootItemFunction two = new LootItemFunction(Identifier.withDefaultNamespace("set_count"), Map.of("count", "2"), List.of(isDouble), List.of());
        return LootTable.lootTable().withPool(LootPool.of(LootItem.lootTableItem(block, List.of(), List.of(two, EXPLOSION_DECAY))));
    }
    private static LootItemCondition condition(String name, Map<String, String> arguments) { return new LootItemCondition(Identifier.withDefaultNamespace(name), arguments); }
    private static LootItemFunction function(String name, Map<String, String> arguments) { return new LootItemFunction(Identifier.withDefaultNamespace(name), arguments, List.of(), List.of()); }
}
