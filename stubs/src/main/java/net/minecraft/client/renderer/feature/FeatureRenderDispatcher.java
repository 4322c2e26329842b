// Stand-in for Minecraft's FeatureRenderDispatcher: a prepared frame takes the storage's submitted types; rendering it appends them to RENDERED.
package net.minecraft.client.renderer.feature;

import com.mojang.renderpearl.api.commands.RenderPass;
import java.util.*;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.resources.model.*;

/**
 * This stub draws nothing, and its constructor ignores every argument.
 */
public class FeatureRenderDispatcher {
    public FeatureRenderDispatcher(RenderBuffers buffers, ModelManager models, AtlasManager atlases, Font font, GameRenderer.State state) {}
    public static final List<RenderType> RENDERED = new ArrayList<>();
    public PreparedFrame prepareFrame(SubmitNodeStorage storage) { List<RenderType> types = List.copyOf(storage.submitted); storage.submitted.clear(); return () -> types; }
    public static void renderAllFeatures(RenderPass pass, PreparedFrame frame) { RENDERED.addAll(frame.types()); }

    public interface PreparedFrame extends AutoCloseable {
        List<RenderType> types();
        default void close() {}
    }
}
