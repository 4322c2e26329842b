// Stand-in for Minecraft's net.minecraft.data.loot.LootTableSubProvider: members Ariente calls only.
package net.minecraft.data.loot;
import java.util.function.BiConsumer;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;
public interface LootTableSubProvider {
    void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> output);
    record Context(Identifier paramSet) {}
}
