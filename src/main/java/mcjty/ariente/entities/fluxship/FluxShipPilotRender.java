package mcjty.ariente.entities.fluxship;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import mcjty.ariente.client.RenderData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Render half of the ship pilot: positions and tilts the riding mob with the
 * ship's heading, pitch and bank, per frame.
 */
public class FluxShipPilotRender {

    private static final ContextKey<Matrix4f> PILOT_POSE =
            new ContextKey<>(Identifier.parse("ariente:pilot_pose"));

    /** Extraction: per-frame ship pose for a mob riding a flux ship. */
    public static void extract(LivingEntity entity, LivingEntityRenderState state) {
        // Cleared first so a render state that last held a pilot pose carries none now that the
        // mob is off the ship. beforeLiving and afterLiving both test this key for null.
        RenderData.set(state, PILOT_POSE, null);
        if (!(entity.getVehicle() instanceof FluxShipEntity ship)) {
            return;
        }
        // Frame fraction between ticks, so the ship and the mob are sampled at the same instant.
        float pt = Minecraft.getInstance().getDeltaTracker().getGameTimeDeltaPartialTick(false);
        float heading = ship.getFlightYaw(pt);
        double seatHeight = ship.getPilotSeatHeight(entity);
        // The cabin turns about a pivot 0.5 above the ship origin, so the seat offset is taken
        // from that pivot. For example, seatHeight 1.5 rotates (0, 1, 0).
        Vec3 seat = ship.getPosition(pt).add(0, 0.5, 0)
                .add(ship.rotateCabinOffset(new Vec3(0, seatHeight - 0.5, 0), pt));
        // World offset from where the mob would be drawn to the seat.
        Vec3 correction = seat.subtract(entity.getPosition(pt));
        // Move the mob onto the seat, then tilt it with the ship's pitch and bank
        // around its own heading.
        Matrix4f transform = new Matrix4f()
                .translation((float) correction.x, (float) correction.y, (float) correction.z)
                .rotate(Axis.YP.rotationDegrees(-heading))
                .rotate(Axis.XP.rotationDegrees(ship.getFlightPitch(pt)))
                .rotate(Axis.ZP.rotationDegrees(ship.getBank(pt)))
                .rotate(Axis.YP.rotationDegrees(heading));
        RenderData.set(state, PILOT_POSE, transform);
        state.bodyRot = heading;  // the head faces straight along the body
        state.yRot = 0;
        state.xRot = 0;
    }

    /** Applies the extracted pilot pose before the mob is rendered. */
    public static void beforeLiving(LivingEntityRenderState state, PoseStack poses) {
        Matrix4f transform = RenderData.get(state, PILOT_POSE);
        // Pushes only when a pose exists; afterLiving pops on the same test, so the stack stays
        // balanced.
        if (transform != null) {
            poses.pushPose();
            poses.mulPose(transform);
        }
    }
    public static void afterLiving(LivingEntityRenderState state, PoseStack poses) {
        // Must match the push in beforeLiving. The state must not change between the two calls.
        if (RenderData.get(state, PILOT_POSE) != null) {
            poses.popPose();
        }
    }
}
