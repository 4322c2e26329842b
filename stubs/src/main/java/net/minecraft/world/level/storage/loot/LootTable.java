// Stand-in for Minecraft's LootTable.
package net.minecraft.world.level.storage.loot;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import java.util.*;
import net.minecraft.resources.*;
/**
 * The param set is a bare Identifier here, not Minecraft's LootContextParamSet.
 */
public record LootTable(Identifier type, List<LootPool> pools) {
    public static final Codec<LootTable> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(Identifier.CODEC.fieldOf("type").forGetter(LootTable::type),
            LootPool.CODEC.listOf().fieldOf("pools").forGetter(LootTable::pools)).apply(i, LootTable::new));
    public static Builder lootTable() { return new Builder(); }
    public static final class Builder {
        private final List<LootPool> pools = new ArrayList<>();
        private Identifier type = Identifier.withDefaultNamespace("generic");
        public Builder withPool(LootPool pool) { pools.add(pool); return this; }
        public Builder setParamSet(Identifier type) { this.type = type; return this; }
        public LootTable build() { return new LootTable(type, List.copyOf(pools)); }
    }
}
