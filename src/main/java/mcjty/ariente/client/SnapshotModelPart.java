/*
 * A model part whose quads, particle material and occlusion flag are fixed when built; callers
 * must supply exactly seven face lists.
 */
package mcjty.ariente.client;

import java.util.List;

import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.Direction;

/**
 * A fixed model part. {@code faces} holds seven lists: slots 0-5 follow {@link Direction#values()},
 * slot 6 holds the quads with no cull face.
 */
public record SnapshotModelPart(List<List<BakedQuad>> faces, Material.Baked particleMaterial,
        boolean useAmbientOcclusion) implements BlockStateModelPart {

    @Override
    public List<BakedQuad> getQuads(final Direction side) {
        // A null side asks for the unculled quads in slot 6; side ordinals 0 to 5 pick their own
        // list.
        return faces.get(side == null ? 6 : side.ordinal());
    }
}
