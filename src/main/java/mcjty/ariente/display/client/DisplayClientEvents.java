/*
 * Connects client events to display surfaces. Each tick advances drag, data-request and camera
 * state; use and attack gestures are redirected onto a picked display surface; and during level
 * extraction a drag or placement preview is built into a hologram batch that the render pass later
 * draws. Picking scans every loaded display base and keeps the nearest surface hit, which both
 * input handling and previews rely on. While a live camera view is rendering, extraction and
 * rendering return early.
 */
package mcjty.ariente.display.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import mcjty.ariente.client.InputGesture;
import mcjty.ariente.client.WorldHolograms;
import mcjty.ariente.display.DisplayBaseTile;
import mcjty.ariente.display.DisplayGeometry;
import mcjty.ariente.display.DisplayModuleItem;
import mcjty.ariente.display.PacketDisplayAction;
import mcjty.hologui.gui.HoloRenderBatch;
import mcjty.lib.client.RenderBufferSource;
import mcjty.lib.network.ClientNetworking;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelExtractionContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4fStack;

/** Client half of the display interface: surface picking, input translation and
 * drawing the drag and placement previews. */
public class DisplayClientEvents {

    public static DisplayGeometry.Hit pick(Player player) {
        DisplayGeometry.Hit nearest = null;
        // Reach is the player's block reach capped at 8, and bases farther than 20 blocks (squared
        // distance 400) are skipped before the ray test.
        double reach = Math.min(8.0, player.blockInteractionRange());
        for (DisplayBaseTile base : DisplayBaseTile.LOADED) {
            if (base.isRemoved() || base.getLevel() != player.level()
                    || base.getBlockPos().distToCenterSqr(player.getX(), player.getY(), player.getZ()) > 400.0) {
                continue;
            }
            DisplayGeometry.Hit hit = DisplayGeometry.intersect(base, player, reach);
            if (hit != null && (nearest == null || hit.distance() < nearest.distance())) {
                nearest = hit;
            }
        }
        Minecraft mc = Minecraft.getInstance();
        // An entity under the crosshair that is closer than the surface wins, so returning null
        // leaves the gesture uncanceled in input.
        if (nearest != null && mc.hitResult != null && mc.hitResult.getType() == HitResult.Type.ENTITY
                && player.getEyePosition().distanceTo(mc.hitResult.getLocation()) < nearest.distance()) {
            return null;
        }
        return nearest;
    }

    public void input(InputGesture event) {
        Minecraft mc = Minecraft.getInstance();
        // Only use and attack gestures with no screen open are considered.
        if (mc.player == null || mc.gui.screen() != null || (!event.isUseItem() && !event.isAttack())) {
            return;
        }
        // While a drag is in progress every use or attack is swallowed so it can't also act on the
        // world; the drag ends on key release in DisplayModuleDrag.tick.
        if (DisplayModuleDrag.active()) {
            event.setCanceled(true);
            event.setSwingHand(false);
            return;
        }
        DisplayGeometry.Hit hit = pick(mc.player);
        if (hit == null) {
            return;
        }
        event.setCanceled(true);
        event.setSwingHand(false);
        // The hand holding a module item is chosen, main hand first, falling back to main hand;
        // use events from the other hand are canceled but otherwise ignored, so one click acts
        // once.
        InteractionHand selected = mc.player.getMainHandItem().getItem() instanceof DisplayModuleItem
                ? InteractionHand.MAIN_HAND
                : mc.player.getOffhandItem().getItem() instanceof DisplayModuleItem ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        if (event.isAttack() || event.getHand() == selected) {
            DisplayGeometry.ModuleHit module = DisplayGeometry.moduleAt(hit);
            // A plain use on an installed module starts a drag; sneaking, attacking or using a
            // spot with no module sends an action for the server to resolve, with the attack flag
            // telling which.
            if (event.isUseItem() && !mc.player.isShiftKeyDown() && module != null) {
                DisplayModuleDrag.begin(module);
            } else {
                ClientNetworking.sendToServer(new PacketDisplayAction(hit.tile().getBlockPos(), selected, event.isAttack()));
            }
        }
    }

    public void tick() {
        DisplayModuleDrag.tick();
        DisplayDataReceiver.tick();
        CameraPerspectiveRenderer.tick();
        LiveCameraRenderer.tick();
    }

    public void extract(LevelExtractionContext event) {
        if (LiveCameraRenderer.isRendering()) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null && mc.gui.screen() == null) {
            // The batch serves as the buffer source for drawing; poses start from identity, so
            // each draw translates by block position minus camera, matching the relative placement
            // given to addRelative.
            HoloRenderBatch batch = new HoloRenderBatch();
            PoseStack poses = new PoseStack();
            if (DisplayModuleDrag.active()) {
                DisplayModuleDrag.render(poses, batch, event.camera().position());
            } else {
                DisplayGeometry.Hit hit = pick(mc.player);
                if (hit != null) {
                    drawPreview(mc, hit, poses, event.camera().position(), batch);
                }
            }
            WorldHolograms.addRelative(event.camera().position(), batch);
        }
        // Extraction is finished even when no batch was added this frame.
        WorldHolograms.finishExtraction(event);
    }

    public void capture(LevelRenderContext event) {
        WorldHolograms.captureFrame(event);
    }

    // Holograms are drawn with the camera's rotation-only view matrix as model-view.
    public void render(LevelRenderContext event) {
        if (LiveCameraRenderer.isRendering()) {
            return;
        }
        Matrix4fStack modelView = RenderSystem.getModelViewStack();
        modelView.pushMatrix();
        // The model-view is replaced, not multiplied, by the rotation-only view matrix, and the
        // finally block restores it even if hologram rendering throws.
        modelView.set(event.levelState().cameraRenderState.viewRotationMatrix);
        try {
            WorldHolograms.renderWorld();
        } finally {
            modelView.popMatrix();
        }
    }

    private static void drawPreview(Minecraft mc, DisplayGeometry.Hit hit, PoseStack poses, Vec3 camera, RenderBufferSource buffer) {
        // Offhand is checked only when the main hand holds no module item, and sneaking hides the
        // preview.
        InteractionHand hand = mc.player.getMainHandItem().getItem() instanceof DisplayModuleItem
                ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        if (mc.player.getItemInHand(hand).getItem() instanceof DisplayModuleItem && !mc.player.isShiftKeyDown()) {
            poses.pushPose();
            // Translation is camera-relative, so the preview draws in coordinates local to the hit
            // tile's block.
            poses.translate(hit.tile().getBlockPos().getX() - camera.x,
                    hit.tile().getBlockPos().getY() - camera.y,
                    hit.tile().getBlockPos().getZ() - camera.z);
            DisplayRenderer.preview(hit, mc.player.getItemInHand(hand), poses, buffer);
            poses.popPose();
        }
    }
}
