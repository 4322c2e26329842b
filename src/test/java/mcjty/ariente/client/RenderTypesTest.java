/*
 * Checks the client rendering setup on the test client that TestMod.bootClient starts. Every
 * public RenderType constant in ArienteRenderType that has a pipeline must have registered that
 * pipeline exactly once. WorldHolograms must replay queued hologram draws back to front, and only
 * once per captured frame. The hologram test follows the per-frame order: add the draws, call
 * finishExtraction with the camera, call captureFrame, then call renderWorld.
 */
package mcjty.ariente.client;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.List;
import mcjty.ariente.TestMod;
import net.fabricmc.fabric.api.client.rendering.v1.level.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.feature.FeatureRenderDispatcher;
import net.minecraft.client.renderer.oit.OitPipelineSet;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class RenderTypesTest {

    /**
     * Compares by identity, so the count is how many times this exact pipeline object sits in the
     * registered list.
     */
    private static long registered(Object pipeline) {
        return RenderPipelines.REGISTERED.stream().filter(p -> p == pipeline).count();
    }

    @Test
    void everyPipelineIsRegisteredOnce() throws IllegalAccessException {
        TestMod.bootClient();
        // getFields returns only public fields, and each one is cast to RenderType, so every
        // public constant of the class is checked.
        for (Field field : ArienteRenderType.class.getFields()) {
            RenderType type = (RenderType) field.get(null);
            // Types without a pipeline are skipped; the field name becomes the failure message so
            // a duplicate points at its constant.
            if (type.setup.pipeline() != null) {
                assertEquals(1, registered(type.setup.pipeline()), field.getName());
            }
        }
        // The six blended types and both field topologies also register an OIT set each.
        assertEquals(8, RenderPipelines.REGISTERED.stream().filter(p -> p instanceof OitPipelineSet s && s.name().startsWith("ariente_")).count());
        // ARIENTE_SOLID must sample the mod's own atlas as Sampler0, and the beam fragment shader
        // must resolve to a resource that actually exists.
        assertEquals(ArienteSpriteUploader.ARIENTE_ATLAS, ArienteRenderType.ARIENTE_SOLID.setup.textures().get("Sampler0"));
        assertEquals("ariente:beam", ArienteRenderType.BEAM.setup.pipeline().fragmentShader());
        assertTrue(Minecraft.getInstance().getResourceManager().getResource(Identifier.parse("ariente:shaders/beam.fsh")).isPresent());
    }

    @Test
    void hologramsAreDrawnFarthestFirstAndOnce() {
        TestMod.bootClient();
        // Bare types, created only so the dispatcher's rendered list can be filtered down to these
        // two.
        RenderType near = RenderType.create("near", null);
        RenderType far = RenderType.create("far", null);
        // The camera sits at the origin, so this hologram is 2 blocks away and the next one 9;
        // back to front puts far first.
        WorldHolograms.add(new Vec3(2, 0, 0), batch -> batch.getBuffer(near));
        WorldHolograms.add(new Vec3(0, 0, 9), batch -> batch.getBuffer(far));
        LevelRenderState state = new LevelRenderState();
        // Extraction with the camera has to run before captureFrame and renderWorld, matching the
        // order of a real frame.
        WorldHolograms.finishExtraction(new LevelExtractionContext(state, new LevelExtractionContext.Camera(Vec3.ZERO)));
        WorldHolograms.captureFrame(new LevelRenderContext(state, null));
        // Clears draws from earlier tests so the assertion sees only this frame.
        FeatureRenderDispatcher.RENDERED.clear();
        // The second renderWorld must add nothing: each hologram is expected exactly once.
        WorldHolograms.renderWorld();
        WorldHolograms.renderWorld();
        assertEquals(List.of(far, near), FeatureRenderDispatcher.RENDERED.stream().filter(t -> t == far || t == near).toList());
    }
}
