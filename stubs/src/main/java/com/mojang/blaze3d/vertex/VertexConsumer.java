// Stand-in for Minecraft's VertexConsumer: members Ariente calls; attributes default to no-ops.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import org.joml.*;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);
    default VertexConsumer addVertex(Matrix4fc pose, float x, float y, float z) { Vector3f v = pose.transformPosition(x, y, z, new Vector3f()); return addVertex(v.x, v.y, v.z); }
    default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) { return addVertex(pose.pose(), x, y, z); }
    /**
     * Color and UV are thrown away in this stub, while each of Minecraft's consumers stores them.
     */
    default VertexConsumer setColor(int r, int g, int b, int a) { return this; }
    default VertexConsumer setColor(float r, float g, float b, float a) { return setColor((int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (a * 255)); }
    default VertexConsumer setUv(float u, float v) { return this; }
    /**
     * Tint, light and overlay are ignored here, so every vertex gets color -1, which unpacks to
     * 255 on all four channels; Minecraft applies them.
     */
    default void putBulkData(PoseStack.Pose pose, BakedQuad quad, float r, float g, float b, float a, int light, int overlay) {
        putBakedQuad(pose, quad, new QuadInstance());
    }
    default void putBakedQuad(PoseStack.Pose pose, BakedQuad quad, QuadInstance q) {
        for (int i = 0; i < 4; i++) {
            addVertex(pose, quad.position(i).x(), quad.position(i).y(), quad.position(i).z()).setColor(q.color >> 16 & 255, q.color >> 8 & 255, q.color & 255, q.color >>> 24)
                    .setUv(UVPair.unpackU(quad.packedUV(i)), UVPair.unpackV(quad.packedUV(i)));
        }
    }
}
