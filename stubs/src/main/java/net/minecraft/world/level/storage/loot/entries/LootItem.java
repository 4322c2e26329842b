// Stand-in for Minecraft's LootItem.
package net.minecraft.world.level.storage.loot.entries;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.loot.functions.*;
import net.minecraft.world.level.storage.loot.predicates.*;
/**
 * The item is kept as its registry Identifier, with no weight or quality as Minecraft's entries
 * carry.
 */
public record LootItem(Identifier name, List<LootItemCondition> conditions, List<LootItemFunction> functions) {
    public static final Codec<LootItem> CODEC = RecordCodecBuilder.create(i -> i.group(Identifier.CODEC.fieldOf("name").forGetter(LootItem::name),
            LootItemCondition.CODEC.listOf().optionalFieldOf("conditions", List.of()).forGetter(LootItem::conditions),
            LootItemFunction.CODEC.listOf().optionalFieldOf("functions", List.of()).forGetter(LootItem::functions)).apply(i, LootItem::new));
    public static LootItem lootTableItem(ItemLike item, List<LootItemCondition> conditions, List<LootItemFunction> functions) { return new LootItem(BuiltInRegistries.ITEM.getKey(item.asItem()), conditions, functions); }
}
