// Stand-in for Fabric API's ResourceLoader: reload listeners per pack type, run in order by reload(manager).
package net.fabricmc.fabric.api.resource.v1;

import java.util.*;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.*;

public final class ResourceLoader {
    private static final Map<PackType, ResourceLoader> LOADERS = new EnumMap<>(PackType.class);
    private final Map<Identifier, PreparableReloadListener> listeners = new LinkedHashMap<>();
    public static ResourceLoader get(PackType type) { return LOADERS.computeIfAbsent(type, t -> new ResourceLoader()); }
    public void registerReloadListener(Identifier id, PreparableReloadListener listener) { listeners.put(id, listener); }
    /**
     * Runs listeners in order on this thread; the game reloads them asynchronously.
     */
    public void reload(ResourceManager manager) { listeners.values().forEach(l -> l.reload(manager)); }
}
