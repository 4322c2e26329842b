// Stand-in for Minecraft's SimplePreparableReloadListener.
package net.minecraft.server.packs.resources;
import net.minecraft.util.profiling.*;
public abstract class SimplePreparableReloadListener<T> implements PreparableReloadListener {
    protected abstract T prepare(ResourceManager manager, ProfilerFiller profiler);
    protected abstract void apply(T prepared, ResourceManager manager, ProfilerFiller profiler);
    /**
     * Both steps run on the caller's thread, unlike Minecraft, which prepares off the main thread.
     */
    public final void reload(ResourceManager manager) { apply(prepare(manager, ProfilerFiller.STUB), manager, ProfilerFiller.STUB); }
}
