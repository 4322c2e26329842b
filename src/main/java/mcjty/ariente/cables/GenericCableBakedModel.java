/*
 * Builds cable geometry on demand and caches it per block and neighbour pattern. With a world,
 * collectParts sets one bit per side whose neighbour is a GenericCableBlock, and the block plus
 * that mask select a cached part. part then lays out a core box with one arm per set bit, or a
 * full cube for the facade. box turns every box into six quads and files those lying on the
 * block's outer faces under their side, for culling.
 */
package mcjty.ariente.cables;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mcjty.ariente.client.SnapshotModelPart;
import mcjty.ariente.setup.Registration;
import mcjty.lib.client.AbstractDynamicBakedModel;

import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

/**
 * The one model of every cable, connector and facade state, textured {@code ariente:block/<block name>}.
 * The facade is a full cube; cables and connectors are a 4/16 core with an arm to each side whose
 * neighbour is also a cable-like block.
 */
public class GenericCableBakedModel implements BlockStateModel {

    private static final float LOW = 6 / 16f;
    private static final float HIGH = 10 / 16f;

    /**
     * Cache key; connections uses six bits, so each block has at most 64 distinct parts.
     */
    private record Key(Block block, int connections) {
    }

    /** Parts built on first use, so sprites are looked up after the atlas is loaded. */
    private final Map<Key, BlockStateModelPart> parts = new ConcurrentHashMap<>();

    @Override
    public void collectParts(final RandomSource random, final List<BlockStateModelPart> output) {
        // Without a world there are no neighbours: a bare net cable core.
        output.add(parts.computeIfAbsent(new Key(Registration.NETCABLE.get(), 0), GenericCableBakedModel::part));
    }

    @Override
    public void collectParts(final BlockAndTintGetter level, final BlockPos pos, final BlockState state,
            final RandomSource random, final List<BlockStateModelPart> output) {
        // Bit d (Direction order) is set when that neighbour is cable-like.
        int connections = 0;
        for (Direction direction : Direction.values()) {
            // Only the neighbour's block class counts, so a cable joins connectors and facades as
            // well as other cables.
            if (level.getBlockState(pos.relative(direction)).getBlock() instanceof GenericCableBlock) {
                // Ordinals run down, up, north, south, west, east: neighbours above and to the
                // east give 2 | 32 = 34.
                connections |= 1 << direction.ordinal();
            }
        }
        output.add(parts.computeIfAbsent(new Key(state.getBlock(), connections), GenericCableBakedModel::part));
    }

    @Override
    public Material.Baked particleMaterial() {
        // The particle sprite is always the net cable's, taken from its bare core part.
        return parts.computeIfAbsent(new Key(Registration.NETCABLE.get(), 0), GenericCableBakedModel::part).particleMaterial();
    }

    private static BlockStateModelPart part(final Key key) {
        TextureAtlasSprite sprite = AbstractDynamicBakedModel.getTexture(BuiltInRegistries.BLOCK.getKey(key.block()).withPrefix("block/"));
        List<List<BakedQuad>> faces = new ArrayList<>();
        // Seven lists: one per side for cullable quads, then one for always-drawn quads, the
        // layout SnapshotModelPart reads.
        for (int i = 0; i < 7; i++) {
            faces.add(new ArrayList<>());
        }
        if (key.block() == Registration.FACADE.get()) {
            box(faces, sprite, new Vector3f(0), new Vector3f(1));
        } else {
            box(faces, sprite, new Vector3f(LOW), new Vector3f(HIGH));
            for (Direction direction : Direction.values()) {
                if ((key.connections() & 1 << direction.ordinal()) != 0) {
                    // The arm has the core's cross-section and runs from the core to the block's side.
                    int axis = direction.getAxis().ordinal();
                    boolean positive = direction.getAxisDirection() == Direction.AxisDirection.POSITIVE;
                    // For EAST (axis 0, positive) the arm spans x from 10/16 to 1 and y, z from
                    // 6/16 to 10/16; for WEST, x runs from 0 to 6/16.
                    box(faces, sprite, new Vector3f(LOW).setComponent(axis, positive ? HIGH : 0),
                            new Vector3f(HIGH).setComponent(axis, positive ? 1 : LOW));
                }
            }
        }
        // The lists are copied into unmodifiable ones before caching; ambient occlusion is on.
        return new SnapshotModelPart(faces.stream().map(List::copyOf).toList(), new Material.Baked(sprite, false), true);
    }

    /**
     * Adds the six faces of a box with the whole sprite, each wound counter-clockwise seen from
     * outside. A face on the block's side goes to that side's slot, so a neighbour can cull it.
     */
    private static void box(final List<List<BakedQuad>> faces, final TextureAtlasSprite sprite, final Vector3f min, final Vector3f max) {
        // Each corner is center plus half times the sum of the normal and plus or minus each
        // tangent, taken per component.
        Vector3f center = new Vector3f(min).add(max).mul(0.5f);
        Vector3f half = new Vector3f(max).sub(min).mul(0.5f);
        BakedQuad.MaterialInfo info = BakedQuad.MaterialInfo.of(new Material.Baked(sprite, false), sprite.transparency(), -1, null, 0);
        for (Direction direction : Direction.values()) {
            Vector3f normal = new Vector3f(direction.getStepX(), direction.getStepY(), direction.getStepZ());
            // The first tangent must not be parallel to the normal, hence x for up and down faces
            // and y for the others.
            Vector3f t1 = direction.getAxis() == Direction.Axis.Y ? new Vector3f(1, 0, 0) : new Vector3f(0, 1, 0);
            // Example for UP: normal (0,1,0) and t1 (1,0,0) give t2 = (0,0,-1).
            Vector3f t2 = new Vector3f(normal).cross(t1);
            Vector3f[] corners = new Vector3f[4];
            long[] uvs = new long[4];
            for (int i = 0; i < 4; i++) {
                // Corners (-,-), (+,-), (+,+), (-,+) along t1 and t2 = normal x t1.
                float s1 = i == 1 || i == 2 ? 1 : -1;
                float s2 = i >= 2 ? 1 : -1;
                corners[i] = new Vector3f(t1).mul(s1).add(new Vector3f(t2).mul(s2)).add(normal).mul(half).add(center);
                // An s1 or s2 of -1 maps to sprite coordinate 0 and 1 maps to 1, so every face
                // shows the whole sprite once.
                uvs[i] = UVPair.pack(sprite.getU((s1 + 1) / 2), sprite.getV((s2 + 1) / 2));
            }
            float side = corners[0].get(direction.getAxis().ordinal());
            // All four corners share the face's coordinate on its axis, so corner 0 tells whether
            // the face lies on the block boundary. The core's top at 10/16 goes to slot 6, while
            // the facade's top at 1 goes to the UP slot.
            boolean outer = direction.getAxisDirection() == Direction.AxisDirection.POSITIVE ? side == 1 : side == 0;
            faces.get(outer ? direction.ordinal() : 6).add(new BakedQuad(corners[0], corners[1], corners[2], corners[3],
                    uvs[0], uvs[1], uvs[2], uvs[3], direction, info));
        }
    }
}
