/*
 * Builds the three render types that display canvases draw with, each backed by its own registered
 * pipeline in the ariente namespace. The static fields are built when the class is first used, so
 * the pipelines are registered then. Two types take position-and-colour vertices, one opaque and
 * one blended. The glyph type adds texture coordinates and binds the alien font texture.
 */
package mcjty.ariente.display.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.renderpearl.api.pipeline.BlendFunction;
import com.mojang.renderpearl.api.pipeline.ColorTargetState;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

/** Display canvas render types: coloured quads (opaque or blended) and the 4x4 alien glyph font. */
public final class DisplayRenderType {
    public static final RenderType OPAQUE_SURFACE = type("display_opaque", "core/position_color", DefaultVertexFormat.POSITION_COLOR, false);
    public static final RenderType SURFACE = type("display_surface", "core/position_color", DefaultVertexFormat.POSITION_COLOR, true);
    public static final RenderType ALIEN_FONT = type("display_alien_font", "core/position_tex_color", DefaultVertexFormat.POSITION_TEX_COLOR, true);

    private DisplayRenderType() {}

    private static RenderType type(String name, String shader, VertexFormat format, boolean blend) {
        // Culling is off, so quads still show when they are drawn through a mirrored pose, such as
        // the negative y scale of the display transform.
        RenderPipeline pipeline = RenderPipelines.register(RenderPipeline.builder().withLocation(Identifier.fromNamespaceAndPath("ariente", "pipeline/" + name))
                .withVertexShader(shader).withFragmentShader(shader).withVertexBinding(0, format).withCull(false)
                .withColorTargetState(blend ? new ColorTargetState(BlendFunction.TRANSLUCENT) : ColorTargetState.DEFAULT).build());
        RenderSetup.RenderSetupBuilder setup = RenderSetup.builder(pipeline);
        // Only the textured vertex format gets the font sampler, since the colour-only types have
        // nothing to sample.
        if (format == DefaultVertexFormat.POSITION_TEX_COLOR) {
            setup.withTexture("Sampler0", Identifier.fromNamespaceAndPath("ariente", "textures/gui/alien_font.png"));
        }
        // Blended types sort their quads on upload, so overlapping translucent layers blend in
        // depth order.
        return RenderType.create("ariente_" + name, (blend ? setup.sortOnUpload() : setup).createRenderSetup());
    }
}
