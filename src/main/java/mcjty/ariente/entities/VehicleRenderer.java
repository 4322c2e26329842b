/*
 * Renders both vehicle types with one class, told apart by the hull model id given when it is
 * made. extractRenderState copies the interpolated yaw into a State, and for a flux ship also the
 * pitch and bank. submit rotates the pose about a point half a block up, then queues custom
 * geometry that draws the forward weapon (flux ship only) and the hull model. register must run
 * during client start, since it sets up both standalone models, both entity renderers and the
 * pilot pose hooks.
 */
package mcjty.ariente.entities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import mcjty.ariente.client.ArienteRenderType;
import mcjty.ariente.client.StandaloneModels;
import mcjty.ariente.entities.fluxship.FluxShipEntity;
import mcjty.ariente.entities.fluxship.FluxShipPilotRender;
import mcjty.ariente.entities.fluxship.FluxShipWeaponRender;
import mcjty.ariente.setup.Registration;
import mcjty.lib.client.RenderBufferSource;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderEvents;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/**
 * A vehicle's hull model turned to its heading; a flux ship's is also pitched and banked about the
 * cabin pivot, as its pilot is, and carries the forward laser.
 */
public class VehicleRenderer<T extends Entity> extends EntityRenderer<T, VehicleRenderer.State> {

    public static final Identifier SHIP_HULL = Identifier.fromNamespaceAndPath("ariente", "entity/flux_ship");
    public static final Identifier LEVITATOR_HULL = Identifier.fromNamespaceAndPath("ariente", "entity/flux_levitator");

    private final Identifier hull;

    public VehicleRenderer(EntityRendererProvider.Context context, Identifier hull) {
        super(context);
        this.hull = hull;
    }

    /** Called by the client start: renderers, models and the pilot pose hooks. */
    public static void register() {
        StandaloneModels.register(SHIP_HULL);
        StandaloneModels.register(LEVITATOR_HULL);
        // Both entity types use this class, and only the hull id differs.
        EntityRendererRegistry.register(Registration.FLUX_SHIP_ENTITY.get(), context -> new VehicleRenderer<>(context, SHIP_HULL));
        EntityRendererRegistry.register(Registration.FLUX_LEVITATOR.get(), context -> new VehicleRenderer<>(context, LEVITATOR_HULL));
        // The three pilot hooks are registered together for the extract, before and after stages
        // of living-entity rendering.
        LivingEntityRenderEvents.EXTRACT.register(FluxShipPilotRender::extract);
        LivingEntityRenderEvents.BEFORE.register(FluxShipPilotRender::beforeLiving);
        LivingEntityRenderEvents.AFTER.register(FluxShipPilotRender::afterLiving);
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(T entity, State state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // Vehicles that are not flux ships leave pitch and bank at 0, so they only turn about y.
        state.ship = entity instanceof FluxShipEntity;
        // rotLerp goes the short way round, so a heading that crosses 180/-180 does not spin the
        // model.
        state.yaw = Mth.rotLerp(partialTick, entity.yRotO, entity.getYRot());
        if (entity instanceof FluxShipEntity ship) {
            state.pitch = ship.getFlightPitch(partialTick);
            state.bank = ship.getBank(partialTick);
        }
    }

    @Override
    public void submit(State state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
        pose.pushPose();
        // The rotations happen about the point 0.5 up, the same cabin pivot FluxShipLaser uses, so
        // the drawn hull lines up with where shots start.
        pose.translate(0, 0.5, 0);
        // Yaw is negated, and the order is heading, then pitch, then bank, the same as
        // rotateCabinOffset.
        pose.mulPose(Axis.YP.rotationDegrees(-state.yaw));
        pose.mulPose(Axis.XP.rotationDegrees(state.pitch));
        pose.mulPose(Axis.ZP.rotationDegrees(state.bank));
        pose.translate(0, -0.5, 0);
        collector.submitCustomGeometry(pose, ArienteRenderType.SHIP_HULL, (last, consumer) -> {
            PoseStack local = new PoseStack();
            // Copying the final pose into a fresh PoseStack lets the weapon and hull code push and
            // translate from it.
            local.last().set(last);
            // Every render type request returns the one consumer, so the weapon is drawn into the
            // SHIP_HULL buffer as well.
            RenderBufferSource buffers = type -> consumer;
            if (state.ship) {
                // The weapon is drawn before the centring translate, so it is placed relative to
                // the entity's own axis.
                FluxShipWeaponRender.render(local, buffers, state.lightCoords, OverlayTexture.NO_OVERLAY);
            }
            // The hull model's 0..1 cube, centred.
            local.translate(-0.5, 0, -0.5);
            StandaloneModels.render(hull, local, buffers, ArienteRenderType.SHIP_HULL, state.lightCoords, OverlayTexture.NO_OVERLAY);
        });
        pose.popPose();
        // The super call comes after popPose, so it works with the unrotated pose.
        super.submit(state, pose, collector, camera);
    }

    /**
     * Holds what submit draws from, filled in extractRenderState.
     */
    public static class State extends EntityRenderState {
        public float yaw, pitch, bank;
        public boolean ship;
    }
}
