/*
 * Defines shared tag keys in the "c" namespace for Ariente's data generators. For blocks they
 * cover ores, stone-hosted ores, and dense and singular ore rates. For items they cover the same
 * ore tags plus dusts, ingots and raw materials. A block key and an item key with the same path
 * are still separate keys, because each is created in its own registry.
 */
package mcjty.ariente.datagen;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class CommonTags {
    /**
     * Block tags, created against the block registry.
     */
    public static final class Blocks {
        public static final TagKey<Block> ORES = TagKey.create(Registries.BLOCK, Identifier.parse("c:ores"));
        public static final TagKey<Block> ORES_IN_GROUND_STONE = TagKey.create(Registries.BLOCK, Identifier.parse("c:ores_in_ground/stone"));
        public static final TagKey<Block> ORE_RATES_DENSE = TagKey.create(Registries.BLOCK, Identifier.parse("c:ore_rates/dense"));
        public static final TagKey<Block> ORE_RATES_SINGULAR = TagKey.create(Registries.BLOCK, Identifier.parse("c:ore_rates/singular"));
    }

    /**
     * The item ore tags reuse the block paths, while dusts, ingots and raw materials exist only as
     * item tags.
     */
    public static final class Items {
        public static final TagKey<Item> DUSTS = TagKey.create(Registries.ITEM, Identifier.parse("c:dusts"));
        public static final TagKey<Item> INGOTS = TagKey.create(Registries.ITEM, Identifier.parse("c:ingots"));
        public static final TagKey<Item> ORES = TagKey.create(Registries.ITEM, Identifier.parse("c:ores"));
        public static final TagKey<Item> ORES_IN_GROUND_STONE = TagKey.create(Registries.ITEM, Identifier.parse("c:ores_in_ground/stone"));
        public static final TagKey<Item> ORE_RATES_DENSE = TagKey.create(Registries.ITEM, Identifier.parse("c:ore_rates/dense"));
        public static final TagKey<Item> ORE_RATES_SINGULAR = TagKey.create(Registries.ITEM, Identifier.parse("c:ore_rates/singular"));
        public static final TagKey<Item> RAW_MATERIALS = TagKey.create(Registries.ITEM, Identifier.parse("c:raw_materials"));
    }
}
