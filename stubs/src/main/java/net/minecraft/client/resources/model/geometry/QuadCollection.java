// Stand-in for Minecraft's QuadCollection.
package net.minecraft.client.resources.model.geometry;

import java.util.*;

public record QuadCollection(List<BakedQuad> quads) {
    public static final QuadCollection EMPTY = new QuadCollection(List.of());
    public List<BakedQuad> getAll() { return quads; }

    /**
     * Only unculled faces can be added here; the game's builder also keeps culled faces per
     * direction.
     */
    public static final class Builder {
        private final List<BakedQuad> quads = new ArrayList<>();
        public Builder addUnculledFace(BakedQuad quad) { quads.add(quad); return this; }
        public QuadCollection build() { return new QuadCollection(List.copyOf(quads)); }
    }
}
