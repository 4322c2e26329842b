// Stand-in for Minecraft's net.minecraft.data.loot.LootTableSubProvider.
package net.minecraft.data.loot;
import java.util.function.BiConsumer;
import net.minecraft.resources.*;
import net.minecraft.world.level.storage.loot.LootTable;
public interface LootTableSubProvider {
    void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> output);
    record Context(Identifier paramSet) {}
}
