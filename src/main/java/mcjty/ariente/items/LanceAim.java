/*
 * Computes a lance shot's start point and unit direction from the holder's eye position, view
 * vector and yaw.
 */
package mcjty.ariente.items;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Where a held lance fires from (world coordinates) and its unit aim direction. */
public record LanceAim(Vec3 muzzle, Vec3 direction) {

    /** Aims along view; the muzzle is below the eye, ahead, on the side of the hand holding it. */
    public static LanceAim calculate(LivingEntity holder, Vec3 eye, Vec3 view, float yaw) {
        // A zero view vector falls back to level aim along the yaw.
        Vec3 direction = view.lengthSqr() < 1.0E-8 ? Vec3.directionFromRotation(0, yaw) : view.normalize();
        double side = holder.getMainHandItem().getItem() instanceof EnergyLanceItem ? 0.35 : -0.35;
        // Example: eye (0, 1.6, 0), yaw 0, view (0, 0, 1), lance in the main hand. Right is (-1,
        // 0, 0), so the muzzle is (-0.35, 1.3, 0.5).
        Vec3 muzzle = eye.add(rightVector(direction, yaw).scale(side)).add(0, -0.3, 0).add(direction.scale(0.5));
        return new LanceAim(muzzle, direction);
    }

    /** Unit vector to the holder's right (from the yaw), perpendicular to direction. */
    public static Vec3 rightVector(Vec3 direction, float yaw) {
        float rad = yaw * Mth.DEG_TO_RAD;
        Vec3 right = new Vec3(-Math.cos(rad), 0, -Math.sin(rad));
        // Removes the part of right that lies along direction, so right stays perpendicular when
        // aiming up or down. If nothing remains, direction × up gives a horizontal right.
        right = right.subtract(direction.scale(right.dot(direction)));
        return right.lengthSqr() < 1.0E-8 ? direction.cross(new Vec3(0, 1, 0)).normalize() : right.normalize();
    }
}
