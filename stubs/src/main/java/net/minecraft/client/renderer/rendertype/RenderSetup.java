// Stand-in for Minecraft's RenderSetup: pipeline and textures kept.
package net.minecraft.client.renderer.rendertype;

import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import java.util.*;
import net.minecraft.client.renderer.oit.OitPipelineSet;
import net.minecraft.resources.Identifier;

public record RenderSetup(RenderPipeline pipeline, Map<String, Identifier> textures) {
    public static RenderSetupBuilder builder(RenderPipeline pipeline) { return new RenderSetupBuilder(pipeline); }

    public static final class RenderSetupBuilder {
        private final RenderPipeline pipeline; private final Map<String, Identifier> textures = new HashMap<>();
        RenderSetupBuilder(RenderPipeline pipeline) { this.pipeline = pipeline; }
        public RenderSetupBuilder setOitPipelines(OitPipelineSet set) { return this; }
        public RenderSetupBuilder withTexture(String sampler, Identifier texture) { textures.put(sampler, texture); return this; }
        /**
         * Here sortOnUpload and useLightmap set nothing; the game's builder records both on the
         * setup it creates.
         */
        public RenderSetupBuilder sortOnUpload() { return this; }
        public RenderSetupBuilder useLightmap() { return this; }
        public RenderSetup createRenderSetup() { return new RenderSetup(pipeline, Map.copyOf(textures)); }
    }
}
