// Stand-in for Minecraft's OitPipelineSet.
package net.minecraft.client.renderer.oit;

import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import java.util.function.Consumer;

public record OitPipelineSet(String name, RenderPipeline accumulate) {
    public static Builder builder(String name, RenderPipeline.Builder base) { return new Builder(name, base); }

    public record Builder(String name, RenderPipeline.Builder base) {
        public Builder withAccumulateModifier(Consumer<RenderPipeline.Builder> modifier) { modifier.accept(base); return this; }
        public OitPipelineSet build() { return new OitPipelineSet(name, base.build()); }
    }
}
