// Stand-in for Minecraft's ItemStackRenderState: layers keep their quads or special renderer and argument.
package net.minecraft.client.renderer.item;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import org.joml.Vector3fc;

public class ItemStackRenderState {
    public final List<LayerRenderState> layers = new ArrayList<>();
    public void setAnimated() {}
    public LayerRenderState newLayer() { LayerRenderState l = new LayerRenderState(); layers.add(l); return l; }

    public enum FoilType { NONE, STANDARD }

    public static class LayerRenderState {
        public List<BakedQuad> quads = List.of();
        public SpecialModelRenderer<?> specialRenderer;
        public Object argument;
        /**
         * setExtents and setFoilType discard their argument here, unlike Minecraft, which keeps
         * them on the layer.
         */
        public void setExtents(Supplier<Vector3fc[]> extents) {}
        public <T> void setupSpecialModel(SpecialModelRenderer<T> renderer, T argument) { specialRenderer = renderer; this.argument = argument; }
        public void setFoilType(FoilType foil) {}
    }
}
