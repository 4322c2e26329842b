// Stand-in for Minecraft's ModelBaker: models come from ModelManager, sprites from the blocks atlas.
package net.minecraft.client.resources.model;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.sprite.*;
import net.minecraft.resources.Identifier;

public class ModelBaker {
    public ResolvedModel getModel(Identifier id) { return ModelManager.resolve(id); }
    public Materials materials() { return new Materials(); }

    public static class Materials {
        /**
         * forceTranslucent is always false here rather than taken from the material, and an unset
         * slot gives the MISSING sprite.
         */
        public Material.Baked resolveSlot(TextureSlots slots, String name, String debugName) {
            Material m = slots.getMaterial(name);
            return new Material.Baked(Minecraft.getInstance().getAtlasManager().getAtlasOrThrow(TextureAtlas.LOCATION_BLOCKS)
                    .getSprite(m == null ? TextureAtlas.MISSING : m.sprite()), false);
        }
    }
}
