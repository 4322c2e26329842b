// Stand-in for Fabric Loader's FabricLoader: knows which mods the launcher loaded.
package net.fabricmc.loader.api;

import java.util.*;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final Set<String> mods = new HashSet<>();

    public static FabricLoader getInstance() { return INSTANCE; }

    /**
     * Only addMod ids, not discovered mods, count.
     */
    public boolean isModLoaded(String id) { return mods.contains(id); }

    public void addMod(String id) { mods.add(id); }
}
