// Stand-in for Fabric API's net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator: the datagen run writes every added provider into the output folder.
package net.fabricmc.fabric.api.datagen.v1;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.*;
import net.minecraft.data.*;
public final class FabricDataGenerator {
    private final FabricDataOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries = CompletableFuture.completedFuture(RegistryAccess.BUILTIN);
    private final List<DataProvider> providers = new ArrayList<>();
    public FabricDataGenerator(Path outputFolder) { this.output = new FabricDataOutput(outputFolder); }
    public Pack createPack() { return new Pack(); }
    /**
     * CachedOutput.NO_CACHE writes every file on each run. Unlike the vanilla generator's hash
     * cache, nothing is skipped as unchanged, and files no longer generated are not removed.
     */
    public void run() { providers.forEach(provider -> provider.run(CachedOutput.NO_CACHE).join()); }
    public final class Pack {
        public <T extends DataProvider> T addProvider(Factory<T> factory) { return add(factory.create(output)); }
        public <T extends DataProvider> T addProvider(RegistryDependentFactory<T> factory) { return add(factory.create(output, registries)); }
        private <T extends DataProvider> T add(T provider) { providers.add(provider); return provider; }
        @FunctionalInterface
        public interface Factory<T extends DataProvider> { T create(FabricDataOutput output); }
        @FunctionalInterface
        public interface RegistryDependentFactory<T extends DataProvider> { T create(FabricDataOutput output, CompletableFuture<HolderLookup.Provider> registries); }
    }
}
