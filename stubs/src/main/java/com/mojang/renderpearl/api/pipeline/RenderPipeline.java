// Stand-in for Minecraft's RenderPipeline: location, fragment shader, defines kept; nothing compiled.
package com.mojang.renderpearl.api.pipeline;

import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.*;
import net.minecraft.resources.Identifier;

public record RenderPipeline(Identifier location, String fragmentShader, Map<String, Object> defines) {
    /**
     * The snippets are ignored in this stub, so nothing they set reaches the builder; Minecraft's
     * builder starts from their merged settings.
     */
    public static Builder builder(Snippet... snippets) { return new Builder(); }

    public record Snippet() {
    }

    public static final class Builder {
        private Identifier location; private String fragment; private final Map<String, Object> defines = new HashMap<>();
        public Builder withLocation(Identifier id) { location = id; return this; }
        public Builder withVertexShader(String s) { return this; }
        public Builder withFragmentShader(String s) { fragment = s; return this; }
        public Builder withFragmentShader(Identifier s) { return withFragmentShader(s.toString()); }
        public Builder withVertexBinding(int index, VertexFormat f) { return this; }
        public Builder withPrimitiveTopology(PrimitiveTopology t) { return this; }
        public Builder withCull(boolean c) { return this; }
        public Builder withColorTargetState(ColorTargetState c) { return this; }
        public Builder withDepthStencilState(DepthStencilState d) { return this; }
        public Builder withBindGroupLayout(String layout) { return this; }
        public Builder withShaderDefine(String name) { defines.put(name, true); return this; }
        public Builder withShaderDefine(String name, float value) { defines.put(name, value); return this; }
        /**
         * No check for a missing location or shader here, while Minecraft's build throws when they
         * are unset.
         */
        public RenderPipeline build() { return new RenderPipeline(location, fragment, Map.copyOf(defines)); }
    }
}
