// Stand-in for Minecraft's ModelRenderProperties.
package net.minecraft.client.renderer.item;

import net.minecraft.client.resources.model.*;
import net.minecraft.client.resources.model.sprite.TextureSlots;

public record ModelRenderProperties() {
    /**
     * Ignores its arguments; Minecraft reads them.
     */
    public static ModelRenderProperties fromResolvedModel(ModelBaker baker, ResolvedModel model, TextureSlots slots) { return new ModelRenderProperties(); }
}
