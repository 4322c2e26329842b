// Stand-in for Minecraft's LootPool.
package net.minecraft.world.level.storage.loot;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import java.util.*;
import net.minecraft.world.level.storage.loot.entries.*;
/**
 * Rolls are a plain int here; Minecraft uses a NumberProvider.
 */
public record LootPool(int rolls, List<LootItem> entries) {
    public static final Codec<LootPool> CODEC = RecordCodecBuilder.create(i -> i.group(Codec.INT.fieldOf("rolls").forGetter(LootPool::rolls),
            LootItem.CODEC.listOf().fieldOf("entries").forGetter(LootPool::entries)).apply(i, LootPool::new));
    public static LootPool of(LootItem... entries) { return new LootPool(1, List.of(entries)); }
}
