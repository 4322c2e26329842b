/*
 * Fabric data generation entry point that puts every Ariente provider into one pack. Recipes,
 * advancements and block loot tables are built into a RegistrySetBuilder and written by a single
 * ReloadableDataProvider. Block tags, item tags, the two drawn textures, block states and the
 * Items provider each run as separate providers.
 */
package mcjty.ariente.datagen;

import java.util.List;
import java.util.Set;

import mcjty.lib.datagen.ReloadableDataProvider;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.MultiRegistryBootstrap;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

public class DataGenerators implements DataGeneratorEntrypoint {
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator generator) {
        FabricDataGenerator.Pack pack = generator.createPack();
        RegistrySetBuilder entries = new RegistrySetBuilder();
        // Recipes needs the recipe and advancement bootstrap contexts at the same time, so a
        // multi-registry bootstrap requests both and passes them together.
        entries.add(new MultiRegistryBootstrap() {
            @Override
            public Set<ResourceKey<? extends Registry<?>>> requestedRegistries() {
                return Set.of(Registries.RECIPE, Registries.ADVANCEMENT);
            }

            @Override
            public void run(BootstrapGetter contexts) {
                new Recipes(contexts.get(Registries.RECIPE), contexts.get(Registries.ADVANCEMENT)).buildRecipes();
            }
        });
        // Block loot tables come from one LootTables sub-provider under the block parameter set,
        // and the empty set names no tables that must exist.
        entries.add(Registries.LOOT_TABLE, new LootTableProvider(Set.of(),
                List.of(new LootTableProvider.SubProviderEntry(LootTables::new, LootContextParamSets.BLOCK))));
        // The provider receives the whole entries builder, so adding a registry to it above is
        // enough to have that registry generated.
        pack.addProvider((output, lookup) -> new ReloadableDataProvider(output, lookup, entries));
        pack.addProvider(BlockTags::new);
        // The last argument is null.
        pack.addProvider((output, lookup) -> new ItemTags(output, lookup, null));
        pack.addProvider(FluxBeamTextures::new);
        pack.addProvider(ChargerTextures::new);
        pack.addProvider(BlockStates::new);
        pack.addProvider(Items::new);
    }
}
