// Stand-in for Minecraft's Advancement.
package net.minecraft.advancements;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import java.util.*;
import net.minecraft.resources.*;
public record Advancement(Optional<Identifier> parent, Map<String, Criterion> criteria, AdvancementRewards rewards) {
    /**
     * Rewards are required here; the game's codec makes them optional.
     */
    public static final Codec<Advancement> CODEC = RecordCodecBuilder.create(i -> i.group(
            Identifier.CODEC.optionalFieldOf("parent").forGetter(Advancement::parent),
            Codec.unboundedMap(Codec.STRING, Criterion.CODEC).fieldOf("criteria").forGetter(Advancement::criteria),
            AdvancementRewards.CODEC.fieldOf("rewards").forGetter(Advancement::rewards)).apply(i, Advancement::new));
}
