// Stand-in for Minecraft's net.minecraft.data.worldgen.BootstrapContext.
package net.minecraft.data.worldgen;
import net.minecraft.resources.ResourceKey;
public interface BootstrapContext<T> {
    /**
     * Returns nothing here, while the game's context returns the registered holder.
     */
    void register(ResourceKey<T> key, T value);
}
