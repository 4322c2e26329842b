// Stand-in for Minecraft's ResolvedModel.
package net.minecraft.client.resources.model;

import java.util.*;
import net.minecraft.client.renderer.block.dispatch.BlockModelRotation;
import net.minecraft.client.resources.model.geometry.*;
import net.minecraft.client.resources.model.sprite.TextureSlots;

public record ResolvedModel(String name, UnbakedModel model, ResolvedModel parent) {
    public TextureSlots getTopTextureSlots() {
        List<TextureSlots.Data> chain = new ArrayList<>();
        for (ResolvedModel m = this; m != null; m = m.parent) chain.add(0, m.model.textureSlots());
        return TextureSlots.resolve(chain);
    }

    public QuadCollection bakeTopGeometry(TextureSlots slots, ModelBaker baker, BlockModelRotation state) {
        for (ResolvedModel m = this; m != null; m = m.parent) {
            UnbakedGeometry g = m.model.geometry();
            if (g != null) return g.bake(slots, baker, state, name);
        }
        return QuadCollection.EMPTY;
    }
}
