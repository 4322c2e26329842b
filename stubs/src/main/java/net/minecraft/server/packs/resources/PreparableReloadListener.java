// Stand-in for Minecraft's PreparableReloadListener: one synchronous reload step.
package net.minecraft.server.packs.resources;
public interface PreparableReloadListener {
    void reload(ResourceManager manager);
}
