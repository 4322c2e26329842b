// Stand-in for Minecraft's RenderPipelines.
package net.minecraft.client.renderer;

import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import java.util.*;
import net.minecraft.client.renderer.oit.OitPipelineSet;

public final class RenderPipelines {
    public static final RenderPipeline.Snippet GUI_TEXTURED_SNIPPET = new RenderPipeline.Snippet(),
            ENTITY_SNIPPET = new RenderPipeline.Snippet(), ENTITY_NO_LIGHTMAP_SNIPPET = new RenderPipeline.Snippet();
    public static final List<Object> REGISTERED = new ArrayList<>();
    public static RenderPipeline register(RenderPipeline pipeline) { REGISTERED.add(pipeline); return pipeline; }
    public static OitPipelineSet register(OitPipelineSet set) { REGISTERED.add(set); return set; }
}
