/*
 * Builds the mod's custom render pipelines and render types while the class initializes, and
 * records each pipeline and each order-independent-transparency (OIT) pipeline set in two static
 * lists so that registerShaders can register them with the renderer. The private type helper turns
 * a blend mode and three flags into an entity-based pipeline, an optional OIT set and a render
 * setup. fieldPipeline and fieldOitPipeline build the fixed force-field pipelines for triangles
 * and quads. forceField builds force-field render types lazily and caches them by texture and
 * topology.
 */
package mcjty.ariente.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.renderpearl.api.pipeline.BlendFunction;
import com.mojang.renderpearl.api.pipeline.ColorTargetState;
import com.mojang.renderpearl.api.pipeline.CompareOp;
import com.mojang.renderpearl.api.pipeline.DepthStencilState;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.BindGroupLayouts;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.oit.OitPipelineSet;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.Identifier;

public final class ArienteRenderType {

    /**
     * Both lists are filled while the static fields below are initialized, so they must stay
     * declared before every field that calls type, fieldPipeline or fieldOitPipeline; declared
     * lower, they would still be null when those calls add to them, and initialization would
     * throw.
     */
    private static final List<RenderPipeline> PIPELINES = new ArrayList<>();
    private static final List<OitPipelineSet> OIT_PIPELINES = new ArrayList<>();

    /**
     * Force-field pipeline: position, texture and color vertices, no culling, translucent
     * blending, and a depth test that does not write depth.
     */
    private static RenderPipeline fieldPipeline(String name, PrimitiveTopology mode) {
        RenderPipeline pipeline = RenderPipeline.builder(RenderPipelines.GUI_TEXTURED_SNIPPET)
                .withLocation(Identifier.fromNamespaceAndPath("ariente", "pipeline/" + name))
                .withVertexShader("core/position_tex_color")
                .withFragmentShader("core/position_tex_color")
                .withVertexBinding(0, DefaultVertexFormat.POSITION_TEX_COLOR)
                .withPrimitiveTopology(mode)
                .withCull(false)
                .withColorTargetState(new ColorTargetState(BlendFunction.TRANSLUCENT))
                .withDepthStencilState(new DepthStencilState(CompareOp.GREATER_THAN_OR_EQUAL, false))
                .build();
        PIPELINES.add(pipeline);
        return pipeline;
    }

    /**
     * The matching OIT set is named with an ariente_ prefix and uses the hologui:image fragment
     * shader instead of core/position_tex_color.
     */
    private static OitPipelineSet fieldOitPipeline(String name, PrimitiveTopology mode) {
        OitPipelineSet pipelines = OitPipelineSet.builder("ariente_" + name,
                RenderPipeline.builder()
                        .withBindGroupLayout(BindGroupLayouts.DYNAMIC_TRANSFORMS)
                        .withBindGroupLayout(BindGroupLayouts.SAMPLER0)
                        .withVertexShader("core/position_tex_color")
                        .withFragmentShader(Identifier.parse("hologui:image"))
                        .withVertexBinding(0, DefaultVertexFormat.POSITION_TEX_COLOR)
                        .withPrimitiveTopology(mode)
                        .withCull(false)
        ).build();
        OIT_PIPELINES.add(pipelines);
        return pipelines;
    }

    /** The force-field render type, cached per texture and topology. */
    public static RenderType forceField(Identifier texture, PrimitiveTopology mode) {
        // The key joins texture and topology, so a repeated pair returns the cached instance, and
        // any topology other than TRIANGLES uses the quad pipeline and quad OIT set.
        // FIELD_TRIANGLES, FIELD_QUADS, their OIT sets and FIELDS are only read here at call time,
        // which is why they can be declared below the public types.
        return FIELDS.computeIfAbsent(texture + "/" + mode, k -> RenderType.create("ariente_forcefield",
                RenderSetup.builder(mode == PrimitiveTopology.TRIANGLES ? FIELD_TRIANGLES : FIELD_QUADS)
                        .setOitPipelines(mode == PrimitiveTopology.TRIANGLES ? FIELD_TRIANGLES_OIT : FIELD_QUADS_OIT)
                        .withTexture("Sampler0", texture)
                        .createRenderSetup()));
    }

    /** Textured solid (cutout) for the ship hull. */
    public static final RenderType SHIP_HULL = RenderTypes.entityCutout(TextureAtlas.LOCATION_BLOCKS);
    /** Translucent liquid contents over the blocks atlas. */
    public static final RenderType TANK_CONTENTS = type("tank_contents", TextureAtlas.LOCATION_BLOCKS, BlendFunction.TRANSLUCENT, false, true, true);
    /**
     * A null blend with lit set gives the default color target, depth writes, no OIT set, no
     * upload sorting and the lightmap.
     */
    public static final RenderType FIELD_MARKER = type("field_marker", TextureAtlas.LOCATION_BLOCKS, null, false, true, true);
    /** Additive, unlit outline. */
    public static final RenderType FIELD_OUTLINE = type("field_outline", ArienteSpriteUploader.ARIENTE_ATLAS, BlendFunction.ADDITIVE, true, false, false);
    /** Additive energy beams. */
    public static final RenderType BEAM = type("beam", TextureAtlas.LOCATION_BLOCKS, BlendFunction.ADDITIVE, true, true, false);
    /** Additive exhaust flames (unlit). */
    public static final RenderType SHIP_EXHAUST = type("ship_exhaust", TextureAtlas.LOCATION_BLOCKS, BlendFunction.ADDITIVE, true, false, false);
    /** Render types over the Ariente-sprite atlas (via the entity pipelines). */
    public static final RenderType ARIENTE_SOLID = type("solid", ArienteSpriteUploader.ARIENTE_ATLAS, null, false, true, true);
    public static final RenderType ARIENTE_TRANSLUCENT = type("translucent", ArienteSpriteUploader.ARIENTE_ATLAS, BlendFunction.TRANSLUCENT, false, true, true);
    public static final RenderType ARIENTE_ADDITIVE = type("additive", ArienteSpriteUploader.ARIENTE_ATLAS, BlendFunction.ADDITIVE, true, false, false);

    private static final RenderPipeline FIELD_TRIANGLES = fieldPipeline("field_triangles", PrimitiveTopology.TRIANGLES);
    private static final RenderPipeline FIELD_QUADS = fieldPipeline("field_quads", PrimitiveTopology.QUADS);
    private static final OitPipelineSet FIELD_TRIANGLES_OIT = fieldOitPipeline("field_triangles", PrimitiveTopology.TRIANGLES);
    private static final OitPipelineSet FIELD_QUADS_OIT = fieldOitPipeline("field_quads", PrimitiveTopology.QUADS);
    private static final Map<String, RenderType> FIELDS = new HashMap<>();

    private ArienteRenderType() {
    }

    /** Builds an entity-based render type, adding an OIT pipeline set when it is blended. */
    private static RenderType type(String name, Identifier texture, BlendFunction blend, boolean emissive,
            boolean depth, boolean lit) {
        // The lit flag picks the entity snippet with or without the lightmap; unlit types also get
        // the EMISSIVE define and skip useLightmap below.
        RenderPipeline.Builder pipeline = RenderPipeline.builder(lit
                        ? RenderPipelines.ENTITY_SNIPPET : RenderPipelines.ENTITY_NO_LIGHTMAP_SNIPPET)
                .withLocation(Identifier.fromNamespaceAndPath("ariente", "pipeline/" + name))
                .withShaderDefine("NO_CARDINAL_LIGHTING")
                .withShaderDefine("NO_OVERLAY")
                .withCull(false)
                .withDepthStencilState(new DepthStencilState(CompareOp.GREATER_THAN_OR_EQUAL, depth));
        // A null blend means an opaque type; the depth flag above only controls whether depth is
        // written, not whether it is tested.
        pipeline.withColorTargetState(blend == null ? ColorTargetState.DEFAULT
                : new ColorTargetState(blend));
        if (!lit) {
            pipeline.withShaderDefine("EMISSIVE");
        }
        // The emissive flag does not add the EMISSIVE define, which comes from lit being false; it
        // swaps in the ariente:beam fragment shader, here and in the OIT builder.
        if (emissive) {
            pipeline.withFragmentShader(Identifier.fromNamespaceAndPath("ariente", "beam"));
        }
        RenderPipeline built = pipeline.build();
        PIPELINES.add(built);
        RenderSetup.RenderSetupBuilder setup = RenderSetup.builder(built).withTexture("Sampler0", texture);
        if (blend != null) {
            // blended types also get an order-independent transparency pipeline set
            RenderPipeline.Builder oit = RenderPipeline.builder()
                    .withBindGroupLayout(BindGroupLayouts.DYNAMIC_TRANSFORMS)
                    .withBindGroupLayout(BindGroupLayouts.FOG)
                    .withBindGroupLayout(BindGroupLayouts.SAMPLER0)
                    .withVertexShader("core/entity")
                    .withFragmentShader("core/entity")
                    .withVertexBinding(0, DefaultVertexFormat.ENTITY)
                    .withPrimitiveTopology(PrimitiveTopology.QUADS)
                    .withShaderDefine("NO_CARDINAL_LIGHTING")
                    .withShaderDefine("NO_OVERLAY")
                    .withShaderDefine("ALPHA_CUTOUT", 0.0F)
                    .withCull(false);
            if (!lit) {
                oit.withShaderDefine("EMISSIVE");
            }
            // Worked case FIELD_OUTLINE (ADDITIVE, emissive, no depth write, unlit): no-lightmap
            // snippet, EMISSIVE define, beam shader and no depth write, then an OIT set with
            // EMISSIVE, OIT_ADDITIVE and the beam shader, no SAMPLER2, no upload sorting and no
            // lightmap.
            if (blend == BlendFunction.ADDITIVE) {
                oit.withShaderDefine("OIT_ADDITIVE");
            }
            if (emissive) {
                oit.withFragmentShader(Identifier.parse("ariente:beam"));
            }
            OitPipelineSet.Builder builder = OitPipelineSet.builder("ariente_" + name, oit);
            if (lit) {
                // lit types need the lightmap sampler in the accumulate pass
                builder.withAccumulateModifier(b -> b.withBindGroupLayout(BindGroupLayouts.SAMPLER2));
            }
            OitPipelineSet oitSet = builder.build();
            OIT_PIPELINES.add(oitSet);
            setup.setOitPipelines(oitSet);
        }
        // Only translucent blending sorts on upload; additive output does not depend on draw
        // order, so it stays unsorted.
        if (blend == BlendFunction.TRANSLUCENT) {
            setup.sortOnUpload();
        }
        if (lit) {
            setup.useLightmap();
        }
        // Type names get an ariente_ prefix; for example, type("beam", ...) yields ariente_beam,
        // with pipeline location ariente:pipeline/beam.
        return RenderType.create("ariente_" + name, setup.createRenderSetup());
    }

    /** The render type a display item is drawn with; currently the given type unchanged. */
    public static RenderType displayItem(RenderType renderType) {
        return renderType;
    }

    /** Registers all bespoke pipelines. */
    public static void registerShaders() {
        // Calling this static method first runs class initialization, so both lists already hold
        // every pipeline built by the static fields; render types later made by forceField reuse
        // those pipelines and add none.
        PIPELINES.forEach(RenderPipelines::register);
        OIT_PIPELINES.forEach(RenderPipelines::register);
    }
}
