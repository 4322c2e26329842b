// Small working replacement for hologui's HoloRenderBatch: records vertices, replays them.
package mcjty.hologui.gui;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import mcjty.lib.client.RenderBufferSource;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;

public class HoloRenderBatch implements RenderBufferSource {
    private final Map<RenderType, List<float[]>> vertices = new LinkedHashMap<>();

    @Override
    public VertexConsumer getBuffer(RenderType type) {
        List<float[]> list = vertices.computeIfAbsent(type, t -> new ArrayList<>());
        return new VertexConsumer() {
            private float[] last;
            @Override public VertexConsumer addVertex(float x, float y, float z) { last = new float[] {x, y, z, 255, 255, 255, 255, 0, 0}; list.add(last); return this; }
            @Override public VertexConsumer setColor(int r, int g, int b, int a) { last[3] = r; last[4] = g; last[5] = b; last[6] = a; return this; }
            @Override public VertexConsumer setUv(float u, float v) { last[7] = u; last[8] = v; return this; }
        };
    }

    public void submit(PoseStack poseStack, SubmitNodeCollector collector) {
        vertices.forEach((type, list) -> collector.submitCustomGeometry(poseStack, type, (pose, consumer) -> {
            for (float[] v : list) consumer.addVertex(pose, v[0], v[1], v[2]).setColor((int) v[3], (int) v[4], (int) v[5], (int) v[6]).setUv(v[7], v[8]);
        }));
    }
}
