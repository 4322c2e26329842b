/*
 * Client handlers that drive the forcefield bubbles. Each client tick expires old forcefield
 * state. The extraction phase snapshots this frame's bubbles into the level render state, and the
 * submit phase reads that snapshot back and draws it from the camera position. Extraction must run
 * before submission in a frame, or submit finds nothing.
 */
package mcjty.ariente;

import java.util.List;

import mcjty.ariente.blocks.defense.ForceFieldRenderer;
import mcjty.ariente.client.RenderData;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelExtractionContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.util.context.ContextKey;

/** Client tick and forcefield drawing handlers, wired by FabricClientEvents. */
public class ClientForgeEventHandlers {

    /** The bubbles extracted for a frame, carried in the level render state to the submit phase. */
    private static final ContextKey<List<ForceFieldRenderer.Field>> FIELDS =
            new ContextKey<>(Identifier.fromNamespaceAndPath("ariente", "forcefields"));

    public void onClientTick() {
        ForceFieldRenderer.tick();
    }

    /** Nothing to do for an attack that no block claimed. */
    public void onLeftClickEmpty() {
    }

    public void extractForcefields(LevelExtractionContext ctx) {
        float partialTick = Minecraft.getInstance().getDeltaTracker().getGameTimeDeltaPartialTick(false);
        RenderData.set(ctx.levelState(), FIELDS, ForceFieldRenderer.extract(partialTick));
    }

    public void submitForcefields(LevelRenderContext ctx) {
        List<ForceFieldRenderer.Field> fields = RenderData.get(ctx.levelState(), FIELDS);
        // Null when no extraction stored fields in this render state, in which case nothing is
        // drawn.
        if (fields != null) {
            ForceFieldRenderer.submit(fields, ctx.levelState().cameraRenderState.pos, ctx.submitNodeCollector());
        }
    }
}
