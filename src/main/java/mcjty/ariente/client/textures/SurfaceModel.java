/*
 * Wraps a block model and rewrites, per block position, the quads whose sprite has a
 * SurfaceTextures rule. It samples the 3×3×3 block neighborhood for blocks of the same type into a
 * 27-bit mask, lets SurfaceQuad project that mask onto each quad's plane, and caches the
 * transformed quads by quad, connection mask and glow flag. Quads without a rule pass through
 * unchanged. The cache is discarded whenever the SurfaceTextures generation changes, and each
 * wrapped part is replaced by a snapshot part holding fixed per-face quad lists.
 */
package mcjty.ariente.client.textures;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mcjty.ariente.client.DelegateModel;
import mcjty.ariente.client.SnapshotModelPart;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/** Applies texture traits to Ariente block models. */
public final class SurfaceModel extends DelegateModel {
    /**
     * -1 differs from any generation SurfaceTextures hands out, since its counter starts at 0 and
     * only increments, so the first call always resets the cache.
     */
    private volatile int generation = -1;
    private final Map<QuadKey, List<BakedQuad>> cache = new ConcurrentHashMap<>();

    /**
     * The glow flag keeps a glow overlay apart from the base quad built with the same mask.
     */
    private record QuadKey(BakedQuad quad, int mask, boolean glow) {
    }

    public SurfaceModel(final BlockStateModel original) {
        super(original);
    }

    private static int bit(final int x, final int y, final int z) {
        // Maps an offset with each axis in -1..1 to one of 27 bits, with x as the highest base-3
        // digit: (0,0,0) gives bit 13 and (1,1,1) gives bit 26.
        return 1 << (x + 1) * 9 + (y + 1) * 3 + z + 1;
    }

    /**
     * Turns an in-plane step (x along u, y along v) into a world offset: with u EAST and v DOWN,
     * (1,1) becomes (1,-1,0), which tests bit 19.
     */
    public static boolean connected(final int neighbors, final Direction u, final Direction v,
            final int x, final int y) {
        int dx = u.getStepX() * x + v.getStepX() * y;
        int dy = u.getStepY() * x + v.getStepY() * y;
        int dz = u.getStepZ() * x + v.getStepZ() * y;
        return (neighbors & bit(dx, dy, dz)) != 0;
    }

    @Override
    public void collectParts(final BlockAndTintGetter level, final BlockPos pos, final BlockState state,
            final RandomSource random, final List<BlockStateModelPart> output) {
        int current = SurfaceTextures.getGeneration();
        // Quads built from rules of an earlier reload are dropped here.
        if (generation != current) {
            cache.clear();
            generation = current;
        }

        // The center offset is included, so bit 13 is set when the block at pos itself matches.
        int neighbors = 0;
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    if (level.getBlockState(pos.offset(x, y, z)).is(state.getBlock())) {
                        neighbors |= bit(x, y, z);
                    }
                }
            }
        }

        List<BlockStateModelPart> parts = new ArrayList<>();
        delegate.collectParts(random, parts);
        for (BlockStateModelPart part : parts) {
            List<List<BakedQuad>> faces = new ArrayList<>(7);
            // Faces 0-5 follow Direction.values() order and face 6 holds the quads with no
            // direction; the seven lists keep that order.
            for (int face = 0; face < 7; face++) {
                List<BakedQuad> quads = new ArrayList<>();
                for (BakedQuad quad : part.getQuads(face == 6 ? null : Direction.values()[face])) {
                    SurfaceTextures.Rule rule = SurfaceTextures.get(
                            quad.materialInfo().sprite().contents().name());
                    if (rule == null) {
                        quads.add(quad);
                    } else {
                        // Without a connected texture the mask is fixed at 0, so such a quad needs
                        // only one cache entry whatever its neighbors.
                        int mask = rule.connectedTexture() == null ? 0 : SurfaceQuad.connectionMask(quad, neighbors);
                        quads.addAll(cache.computeIfAbsent(new QuadKey(quad, mask, false), key -> SurfaceQuad.transform(quad, rule, mask)));
                        if (rule.glowTexture() != null) {
                            SurfaceTextures.Rule glow = SurfaceTextures.get(rule.glowTexture());
                            if (glow != null) {
                                int glowMask = glow.connectedTexture() == null ? 0 : SurfaceQuad.connectionMask(quad, neighbors);
                                // The glow overlay is the quad retextured with the glow texture
                                // and then transformed by the glow texture's own rule and mask.
                                quads.addAll(cache.computeIfAbsent(new QuadKey(quad, glowMask, true), key -> SurfaceQuad.transform(SurfaceQuad.retexture(quad, rule.glowTexture()), glow, glowMask)));
                            }
                        }
                    }
                }
                // Copied into immutable lists so the snapshot part does not share the mutable
                // working lists.
                faces.add(List.copyOf(quads));
            }
            output.add(new SnapshotModelPart(List.copyOf(faces), part.particleMaterial(),
                    part.useAmbientOcclusion()));
        }
    }

    @Override
    public int materialFlags(final BlockAndTintGetter level, final BlockPos pos,
            final BlockState state, final RandomSource random) {
        // Bit 1 is added to the delegate's flags.
        return delegate.materialFlags(level, pos, state, random)
                | 1;
    }
}
