// Stand-in for Minecraft's net.minecraft.data.loot.LootTableProvider (bootstraps the loot table registry).
package net.minecraft.data.loot;
import java.util.*;
import java.util.function.Function;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.*;
import net.minecraft.world.level.storage.loot.LootTable;
public class LootTableProvider implements RegistrySetBuilder.RegistryBootstrap<LootTable> {
    private final List<SubProviderEntry> subProviders;
    /**
     * requiredTables is ignored here; Minecraft checks that every required table was generated and
     * fails if one is missing.
     */
    public LootTableProvider(Set<ResourceKey<LootTable>> requiredTables, List<SubProviderEntry> subProviders) { this.subProviders = subProviders; }
    public void run(BootstrapContext<LootTable> context) {
        subProviders.forEach(entry -> entry.provider().apply(new LootTableSubProvider.Context(entry.paramSet()))
                .generate((key, table) -> context.register(key, table.setParamSet(entry.paramSet()).build())));
    }
    public record SubProviderEntry(Function<LootTableSubProvider.Context, LootTableSubProvider> provider, Identifier paramSet) {}
}
