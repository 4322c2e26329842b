// Stand-in for Minecraft's TextureSlots: slot materials, resolved from the raw "textures" maps (Data) of a parent chain.
package net.minecraft.client.resources.model.sprite;

import java.util.*;
import net.minecraft.resources.Identifier;

public record TextureSlots(Map<String, Material> materials) {
    public Material getMaterial(String name) { return materials.get(name); }

    public static TextureSlots resolve(List<Data> chain) {
        Map<String, String> raw = new HashMap<>();
        chain.forEach(d -> raw.putAll(d.values()));
        Map<String, Material> out = new HashMap<>();
        raw.forEach((k, v) -> {
            for (int i = 0; i < 10 && v != null && v.startsWith("#"); i++) v = raw.get(v.substring(1));
            if (v != null && !v.startsWith("#")) out.put(k, new Material(Identifier.parse(v)));
        });
        return new TextureSlots(out);
    }

    public record Data(Map<String, String> values) {
        public static final Data EMPTY = new Data(Map.of());
    }
}
