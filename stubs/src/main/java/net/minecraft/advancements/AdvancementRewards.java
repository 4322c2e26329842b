// Stand-in for Minecraft's AdvancementRewards.
package net.minecraft.advancements;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import java.util.*;
import net.minecraft.resources.*;
public record AdvancementRewards(List<Identifier> recipes) {
    /**
     * Recipes are required here, optional in-game.
     */
    public static final Codec<AdvancementRewards> CODEC = RecordCodecBuilder.create(i -> i.group(
            Identifier.CODEC.listOf().fieldOf("recipes").forGetter(AdvancementRewards::recipes)).apply(i, AdvancementRewards::new));
}
