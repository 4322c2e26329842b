// Stand-in for Minecraft's MultiRegistryBootstrap.
package net.minecraft.core.registries;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.data.worldgen.*;
import net.minecraft.resources.*;
public interface MultiRegistryBootstrap {
    Set<ResourceKey<? extends Registry<?>>> requestedRegistries();
    void run(BootstrapGetter contexts);
    interface BootstrapGetter { <T> BootstrapContext<T> get(ResourceKey<? extends Registry<T>> registry); }
}
