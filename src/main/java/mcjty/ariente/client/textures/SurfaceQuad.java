/*
 * Rewrites baked quads for surface rules: it splits a quad into up to four quarters that sample a
 * connected-texture sheet laid out as a 4×4 grid of tiles, and it can retexture a quad or raise
 * its light emission. Per-quad texture-space data is computed once and cached: vertex positions
 * with UVs normalized to the sprite's 0..1 range, the UV bounding box, and the world directions in
 * which U and V grow. connectionMask uses those directions to project a 27-bit neighbor mask into
 * eight in-plane bits, which transform then reads to pick a tile for each quadrant. clearCache is
 * called on resource reload.
 */
package mcjty.ariente.client.textures;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mcjty.lib.client.AbstractDynamicBakedModel;

import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public class SurfaceQuad {
    /**
     * Keyed by baked quad; entries accumulate until clearCache runs.
     */
    private static final Map<BakedQuad, Face> FACES = new ConcurrentHashMap<>();

    /** Drops the cached texture-space data of all quads. */
    public static void clearCache() {
        FACES.clear();
    }

    private record Face(float[][] vertices, float minU, float maxU, float minV, float maxV,
                        Direction u, Direction v) {
    }

    /** Compute and cache the texture-space information once per baked quad. */
    private static Face face(final BakedQuad quad) {
        return FACES.computeIfAbsent(quad, SurfaceQuad::createFace);
    }

    private static Face createFace(final BakedQuad quad) {
        TextureAtlasSprite sprite = quad.materialInfo().sprite();
        // Each row holds x, y, z and the normalized u and v of one vertex.
        float[][] points = new float[4][5];
        float minU = Float.POSITIVE_INFINITY;
        float minV = Float.POSITIVE_INFINITY;
        float maxU = Float.NEGATIVE_INFINITY;
        float maxV = Float.NEGATIVE_INFINITY;

        for (int i = 0; i < 4; i++) {
            for (int c = 0; c < 3; c++) {
                points[i][c] = quad.position(i).get(c);
            }
            // Normalizes against the sprite's atlas rectangle: with U0 0.25, U1 0.3125 and a
            // packed U of 0.28125, u becomes 0.5.
            points[i][3] = (UVPair.unpackU(quad.packedUV(i)) - sprite.getU0())
                    / (sprite.getU1() - sprite.getU0());
            points[i][4] = (UVPair.unpackV(quad.packedUV(i)) - sprite.getV0())
                    / (sprite.getV1() - sprite.getV0());
            minU = Math.min(minU, points[i][3]);
            maxU = Math.max(maxU, points[i][3]);
            minV = Math.min(minV, points[i][4]);
            maxV = Math.max(maxV, points[i][4]);
        }

        // These defaults stay when no edge from vertex 0 runs along exactly one of U or V.
        Direction u = Direction.EAST;
        Direction v = Direction.DOWN;
        for (int i = 1; i < 4; i++) {
            float du = points[i][3] - points[0][3];
            float dv = points[i][4] - points[0][4];
            // An edge where only U changes gives the world step per unit of U; dividing by du
            // makes the result point toward increasing U even when U falls along the edge.
            if (Math.abs(du) > 0.01F && Math.abs(dv) < 0.01F) {
                u = Direction.getApproximateNearest((points[i][0] - points[0][0]) / du,
                        (points[i][1] - points[0][1]) / du, (points[i][2] - points[0][2]) / du);
            }
            if (Math.abs(dv) > 0.01F && Math.abs(du) < 0.01F) {
                v = Direction.getApproximateNearest((points[i][0] - points[0][0]) / dv,
                        (points[i][1] - points[0][1]) / dv, (points[i][2] - points[0][2]) / dv);
            }
        }
        return new Face(points, minU, maxU, minV, maxV, u, v);
    }

    /**
     * Encode the eight in-plane neighbors as bits 0-7, skipping the center.
     */
    public static int connectionMask(final BakedQuad quad, final int neighbors) {
        // Bits follow the loop order, rows of y outer and x inner: bit 0 is (-1,-1), bit 3 is
        // (-1,0), bit 4 is (1,0) and bit 7 is (1,1).
        Face face = face(quad);
        int mask = 0;
        int i = 0;
        for (int y = -1; y <= 1; y++) {
            for (int x = -1; x <= 1; x++) {
                if (x != 0 || y != 0) {
                    if (SurfaceModel.connected(neighbors, face.u, face.v, x, y)) {
                        mask |= 1 << i;
                    }
                    i++;
                }
            }
        }
        return mask;
    }

    private static boolean connected(final int mask, final int x, final int y) {
        // Row-major index 0..8 with the center at 4 removed, matching connectionMask's bit order:
        // (1,0) gives index 5, shifted to bit 4.
        int index = (y + 1) * 3 + x + 1;
        if (index > 4) index--;
        return (mask & 1 << index) != 0;
    }

    public static int tile(final int quadrantX, final int quadrantY, final boolean horizontal,
            final boolean vertical, final boolean diagonal) {
        // -1 tells the caller to keep the quad's own sprite for this quadrant. Otherwise the sheet
        // has four 2×2 blocks: columns and rows 0-1 for sides plus corner, columns 2-3 rows 0-1
        // for vertical only, columns 0-1 rows 2-3 for horizontal only, and columns 2-3 rows 2-3
        // for both sides without the corner; for example quadrant (1,0) with only a horizontal
        // link gives 1 + 2 * 4 = 9.
        if (!horizontal && !vertical) return -1;
        int x = quadrantX + (horizontal && (!vertical || diagonal) ? 0 : 2);
        int y = quadrantY + (vertical && (!horizontal || diagonal) ? 0 : 2);
        if (!horizontal) y = quadrantY;
        if (!vertical) x = quadrantX;
        return x + y * 4;
    }

    public static List<BakedQuad> transform(final BakedQuad quad,
            final SurfaceTextures.Rule rule, final int mask) {
        // With no connected texture or no connections the quad stays whole and only the light rule
        // applies.
        if (rule.connectedTexture() == null || mask == 0) {
            return List.of(withLight(quad, rule.light()));
        }
        Face face = face(quad);
        // A quad with almost no UV extent is kept whole, since quarter divides by the UV width and
        // height.
        if (face.maxU - face.minU < 0.001F || face.maxV - face.minV < 0.001F) {
            return List.of(withLight(quad, rule.light()));
        }

        TextureAtlasSprite connectedSprite = AbstractDynamicBakedModel.getTexture(
                rule.connectedTexture());
        List<BakedQuad> result = new ArrayList<>(4);
        for (int y = 0; y < 2; y++) {
            for (int x = 0; x < 2; x++) {
                // Each quadrant covers half the sprite per axis, clipped to the quad's UV box; a
                // quad spanning U 0..0.5 gets an empty right half, which the check below skips.
                float u0 = Math.max(face.minU, x * 0.5F);
                float u1 = Math.min(face.maxU, (x + 1) * 0.5F);
                float v0 = Math.max(face.minV, y * 0.5F);
                float v1 = Math.min(face.maxV, (y + 1) * 0.5F);
                if (u0 >= u1 || v0 >= v1) continue;

                // The side and corner connections of this quadrant pick the tile.
                int tile = tile(x,
                        y,
                        connected(mask, x == 0 ? -1 : 1, 0),
                        connected(mask, 0, y == 0 ? -1 : 1),
                        connected(mask, x == 0 ? -1 : 1, y == 0 ? -1 : 1));
                // Unconnected quadrants keep the original sprite, so their normalized UVs map back
                // to the same texels.
                result.add(quarter(quad, face, tile < 0 ? quad.materialInfo().sprite() : connectedSprite,
                        tile, x, y, u0, u1, v0, v1, rule.light()));
            }
        }
        return result;
    }

    private static BakedQuad quarter(final BakedQuad original, final Face face,
            final TextureAtlasSprite sprite, final int tile, final int qx, final int qy,
            final float u0, final float u1, final float v0, final float v1, final int light) {
        Vector3fc[] positions = new Vector3fc[4];
        long[] uvs = new long[4];
        for (int i = 0; i < 4; i++) {
            // Each vertex moves to the corner of the quadrant on its own side of the UV midpoint.
            float u = face.vertices[i][3] < (face.minU + face.maxU) / 2.0F ? u0 : u1;
            float v = face.vertices[i][4] < (face.minV + face.maxV) / 2.0F ? v0 : v1;

            // Bilinear interpolation of the corner positions at (u, v).
            Vector3f position = new Vector3f();
            for (int c = 0; c < 3; c++) {
                float value = 0;
                for (int j = 0; j < 4; j++) {
                    // A vertex on the low-U side gets weight (maxU - u) / width: at u = minU the
                    // low-U vertices weigh 1 and the high-U ones 0.
                    float wu = face.vertices[j][3] < (face.minU + face.maxU) / 2.0F
                            ? (face.maxU - u) / (face.maxU - face.minU)
                            : (u - face.minU) / (face.maxU - face.minU);
                    float wv = face.vertices[j][4] < (face.minV + face.maxV) / 2.0F
                            ? (face.maxV - v) / (face.maxV - face.minV)
                            : (v - face.minV) / (face.maxV - face.minV);
                    value += face.vertices[j][c] * wu * wv;
                }
                position.setComponent(c, value);
            }
            positions[i] = position;

            // Column tile % 4 plus the position inside the quadrant scaled to 0..1: tile 9 with qx
            // 1 and u 0.75 gives (1 + 0.5) / 4 = 0.375.
            float su = tile < 0 ? u : (tile % 4 + (u - qx * 0.5F) * 2.0F) / 4.0F;
            // Row tile / 4 likewise: tile 9 with qy 0 and v 0.25 gives (2 + 0.5) / 4 = 0.625.
            float sv = tile < 0 ? v : (tile / 4 + (v - qy * 0.5F) * 2.0F) / 4.0F;
            uvs[i] = UVPair.pack(sprite.getU(su), sprite.getV(sv));
        }
        return copy(original, positions, uvs, sprite, light);
    }

    /**
     * Keeps positions and emission, and places each UV at the same relative spot in the new sprite
     * as it had in the old one.
     */
    public static BakedQuad retexture(final BakedQuad original, final Identifier texture) {
        TextureAtlasSprite from = original.materialInfo().sprite();
        TextureAtlasSprite to = AbstractDynamicBakedModel.getTexture(texture);
        long[] uvs = new long[4];
        Vector3fc[] positions = new Vector3fc[4];
        for (int i = 0; i < 4; i++) {
            positions[i] = original.position(i);
            float u = (UVPair.unpackU(original.packedUV(i)) - from.getU0()) / (from.getU1() - from.getU0());
            float v = (UVPair.unpackV(original.packedUV(i)) - from.getV0()) / (from.getV1() - from.getV0());
            uvs[i] = UVPair.pack(to.getU(u), to.getV(v));
        }
        return copy(original, positions, uvs, to, original.materialInfo().lightEmission());
    }

    private static BakedQuad withLight(final BakedQuad original, final int light) {
        // Light 0 returns the same quad object, so unlit rules add no copy.
        if (light == 0) return original;
        return copy(original,
                new Vector3fc[]{original.position0(), original.position1(), original.position2(),
                        original.position3()},
                new long[]{original.packedUV0(), original.packedUV1(), original.packedUV2(),
                        original.packedUV3()},
                original.materialInfo().sprite(), light);
    }

    private static BakedQuad copy(final BakedQuad source, final Vector3fc[] positions, final long[] uvs,
            final TextureAtlasSprite sprite, final int light) {
        BakedQuad.MaterialInfo info = source.materialInfo();
        BakedQuad.MaterialInfo material = BakedQuad.MaterialInfo.of(
                new Material.Baked(sprite, false),
                sprite.transparency(),
                info.tintIndex(),
                light == 0 ? info.shadeDirectionOverride() : Direction.UP,
                Math.max(light, info.lightEmission()));
        return new BakedQuad(positions[0], positions[1], positions[2], positions[3],
                uvs[0], uvs[1], uvs[2], uvs[3], source.direction(), material);
    }
}
