// Stand-in for Minecraft's SubmitNodeStorage: records the render types submitted in a frame.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.renderer.rendertype.RenderType;

public class SubmitNodeStorage implements SubmitNodeCollector {
    public final List<RenderType> submitted = new ArrayList<>();
    /**
     * Records the type only; never calls renderer.
     */
    public void submitCustomGeometry(PoseStack pose, RenderType type, CustomGeometryRenderer renderer) { submitted.add(type); }
}
