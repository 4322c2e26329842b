/*
 * Emits one block loot table for every block in the ariente namespace, keyed by blocks/<path>. The
 * two ores and the slab take their tables from BlockLootUtility with the shared context. Every
 * other block gets one pool with itself as the only entry, plus a machine data copy when its block
 * entity is an ArienteBlockEntity.
 */
package mcjty.ariente.datagen;

import java.util.List;
import java.util.function.BiConsumer;

import mcjty.ariente.Ariente;
import mcjty.ariente.blocks.ArienteBlockEntity;
import mcjty.ariente.setup.Registration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.loot.LootTableSubProvider;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.CopyComponentsFunction;

/**
 * Block loot: the ores drop their dust (the ore itself with silk touch), the slab drops one or two
 * slabs, and every other block of the mod drops itself, machines with their state.
 */
public class LootTables implements LootTableSubProvider {
    /**
     * Passed through to BlockLootUtility for the ore and slab tables.
     */
    private final Context context;

    public LootTables(Context context) {
        this.context = context;
    }

    @Override
    public void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> output) {
        Block negarite = Registration.NEGARITE_ORE.get();
        Block posirite = Registration.POSIRITE_ORE.get();
        Block slab = Registration.MARBLE_SLAB.get();
        output.accept(key(negarite), BlockLootUtility.oreTable(context, negarite, Registration.NEGARITE_DUST.get()));
        output.accept(key(posirite), BlockLootUtility.oreTable(context, posirite, Registration.POSIRITE_DUST.get()));
        output.accept(key(slab), BlockLootUtility.slabTable(context, slab));
        // The stream covers every registered block: the namespace filter keeps out other mods' and
        // vanilla blocks, and the first filter keeps the three hand-built tables from being
        // emitted twice. To test for a machine, a throwaway block entity is built at BlockPos.ZERO
        // in the default state; a block that returns no entity gets no copy function.
        BuiltInRegistries.BLOCK.stream()
                .filter(block -> block != negarite && block != posirite && block != slab)
                .filter(block -> BuiltInRegistries.BLOCK.getKey(block).getNamespace().equals(Ariente.MODID))
                .forEach(block -> output.accept(key(block), LootTable.lootTable().withPool(LootPool.of(LootItem.lootTableItem(block, List.of(),
                        block instanceof EntityBlock e && e.newBlockEntity(BlockPos.ZERO, block.defaultBlockState()) instanceof ArienteBlockEntity
                                ? List.of(CopyComponentsFunction.copyComponentsFromBlockEntity(Registration.MACHINE_DATA.get())) : List.of())))));
    }

    private static ResourceKey<LootTable> key(Block block) {
        // The key prefixes the block's path with blocks/ in its own namespace, so ariente:foo
        // becomes ariente:blocks/foo.
        return ResourceKey.create(Registries.LOOT_TABLE, BuiltInRegistries.BLOCK.getKey(block).withPrefix("blocks/"));
    }
}
