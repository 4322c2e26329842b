// Stand-in for Minecraft's Criterion (conditions kept as plain strings).
package net.minecraft.advancements;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import java.util.*;
import net.minecraft.resources.*;
public record Criterion(Identifier trigger, Map<String, String> conditions) {
    public static final Codec<Criterion> CODEC = RecordCodecBuilder.create(i -> i.group(
            Identifier.CODEC.fieldOf("trigger").forGetter(Criterion::trigger),
            Codec.unboundedMap(Codec.STRING, Codec.STRING).fieldOf("conditions").forGetter(Criterion::conditions)).apply(i, Criterion::new));
}
