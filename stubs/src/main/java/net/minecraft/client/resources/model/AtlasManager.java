// Stand-in for Minecraft's atlas.
package net.minecraft.client.resources.model;

import java.util.*;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.Identifier;

public class AtlasManager {
    private final Map<Identifier, TextureAtlas> atlases = new HashMap<>();
    /**
     * Creates unknown atlases rather than throwing.
     */
    public TextureAtlas getAtlasOrThrow(Identifier location) { return atlases.computeIfAbsent(location, TextureAtlas::new); }
}
