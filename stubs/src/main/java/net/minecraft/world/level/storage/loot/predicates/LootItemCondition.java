// Stand-in for Minecraft's LootItemCondition (arguments kept as strings).
package net.minecraft.world.level.storage.loot.predicates;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import java.util.*;
import net.minecraft.resources.*;
/**
 * One record for every condition type, arguments kept as strings.
 */
public record LootItemCondition(Identifier condition, Map<String, String> arguments) {
    public static final Codec<LootItemCondition> CODEC = RecordCodecBuilder.create(i -> i.group(Identifier.CODEC.fieldOf("condition").forGetter(LootItemCondition::condition),
            MapCodec.assumeMapUnsafe(Codec.unboundedMap(Codec.STRING, Codec.STRING)).forGetter(LootItemCondition::arguments)).apply(i, LootItemCondition::new));
}
