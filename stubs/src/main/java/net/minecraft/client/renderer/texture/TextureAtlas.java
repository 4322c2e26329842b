// Stand-in for Minecraft's TextureAtlas: a map of sprites (tests fill it), nothing uploaded.
package net.minecraft.client.renderer.texture;

import java.util.*;
import net.minecraft.resources.Identifier;

public class TextureAtlas {
    public static final Identifier LOCATION_BLOCKS = Identifier.fromNamespaceAndPath("minecraft", "textures/atlas/blocks.png");
    public static final Identifier MISSING = Identifier.fromNamespaceAndPath("minecraft", "missingno");
    public final Map<Identifier, TextureAtlasSprite> sprites = new HashMap<>();
    public TextureAtlas(Identifier location) { }
    /**
     * Each call adds a full-UV MISSING sprite to sprites, unlike Minecraft.
     */
    public TextureAtlasSprite getSprite(Identifier id) { return sprites.getOrDefault(id, sprites.computeIfAbsent(MISSING, m -> new TextureAtlasSprite(m, 0, 1, 0, 1))); }
}
