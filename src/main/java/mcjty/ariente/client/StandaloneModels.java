/*
 * Loads and draws models that are not tied to a block or item. register must run before model
 * loading so the Fabric plugin adds the model as an extra model, baked into a QuadCollection with
 * no rotation. get finds the baked result through the same key instance register stored, and
 * render writes every quad to the given layer in plain white with the given light and overlay.
 */
package mcjty.ariente.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.QuadInstance;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;

import mcjty.lib.client.RenderBufferSource;

import net.fabricmc.fabric.api.client.model.loading.v1.ExtraModelKey;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.SimpleUnbakedExtraModel;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.dispatch.BlockModelRotation;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.geometry.QuadCollection;
import net.minecraft.resources.Identifier;

/**
 * Loads models that are not attached to blocks or items as extra models and renders their quads.
 */
public final class StandaloneModels {

    /**
     * One key per model id, so get looks up the same key instance that register gave to the
     * plugin.
     */
    private static final Map<Identifier, ExtraModelKey<QuadCollection>> KEYS = new HashMap<>();

    private StandaloneModels() {
    }

    /** Registers the model to be baked as an extra model. */
    public static void register(final Identifier modelId) {
        // Registering an id twice reuses its key but registers a second plugin for it.
        final ExtraModelKey<QuadCollection> key = KEYS.computeIfAbsent(modelId, id -> ExtraModelKey.create(id::toString));
        ModelLoadingPlugin.register(pluginContext -> pluginContext.addModel(key,
                new SimpleUnbakedExtraModel(modelId, (unbaked, bakery)
                        -> unbaked.bakeTopGeometry(unbaked.getTopTextureSlots(), bakery, BlockModelRotation.IDENTITY))));
    }

    public static QuadCollection get(final Identifier modelId) {
        return Minecraft.getInstance().getModelManager().getModel(KEYS.get(modelId));
    }

    public static void render(final Identifier modelId, final PoseStack poseStack,
            final RenderBufferSource bufferSource, final RenderType layer, final int packedLight, final int packedOverlay) {
        final QuadCollection quads = get(modelId);
        final VertexConsumer vertexConsumer = bufferSource.getBuffer(layer);
        final QuadInstance quadInstance = new QuadInstance();
        // Opaque white leaves the texture colours unchanged.
        quadInstance.setColor(0xffffffff);
        quadInstance.setLightCoords(packedLight);
        quadInstance.setOverlayCoords(packedOverlay);
        for (final BakedQuad quad : quads.getAll()) {
            vertexConsumer.putBakedQuad(poseStack.last(), quad, quadInstance);
        }
    }
}
