// Stand-in for Minecraft's LootItemFunction (arguments kept as strings).
package net.minecraft.world.level.storage.loot.functions;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.storage.loot.predicates.*;
/**
 * One record for every function type with string arguments; Minecraft has a class per type.
 */
public record LootItemFunction(Identifier function, Map<String, String> arguments, List<LootItemCondition> conditions, List<Identifier> include) {
    public static final Codec<LootItemFunction> CODEC = RecordCodecBuilder.create(i -> i.group(Identifier.CODEC.fieldOf("function").forGetter(LootItemFunction::function),
            MapCodec.assumeMapUnsafe(Codec.unboundedMap(Codec.STRING, Codec.STRING)).forGetter(LootItemFunction::arguments),
            LootItemCondition.CODEC.listOf().optionalFieldOf("conditions", List.of()).forGetter(LootItemFunction::conditions),
            Identifier.CODEC.listOf().optionalFieldOf("include", List.of()).forGetter(LootItemFunction::include)).apply(i, LootItemFunction::new));
}
