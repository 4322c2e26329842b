/*
 * Resolves a shot at once along a straight segment from the rotated mount point, with the ship's
 * current attitude (partial tick 1). It hits only the nearest living entity whose box the segment
 * enters, and deals fixed damage. COST and COOLDOWN are read by FluxShipEntity, which charges and
 * times the shots.
 */
package mcjty.ariente.entities.fluxship;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The ship's forward laser: mounted at MOUNT (ship-local, forward = +Z), it hits the nearest living
 * entity along the ship's nose.
 */
public final class FluxShipLaser {

    public static final Vec3 MOUNT = new Vec3(0, 0.3, 1.5);
    static final int COOLDOWN = 10;
    static final int COST = 1000;
    private static final double RANGE = 32;
    private static final float DAMAGE = 8;

    private FluxShipLaser() {
    }

    /** Fires once from the ship as it is now; the pilot is blamed for the hit. */
    static void fire(FluxShipEntity ship, Entity pilot) {
        Vec3 pivot = ship.position().add(0, 0.5, 0);
        // MOUNT is measured from the entity origin, so 0.5 is taken off to make it relative to the
        // cabin pivot before rotating, and the pivot is added back afterwards.
        Vec3 from = pivot.add(ship.rotateCabinOffset(MOUNT.subtract(0, 0.5, 0), 1F));
        // The beam runs RANGE blocks along the ship's rotated +z.
        Vec3 to = from.add(ship.rotateCabinOffset(new Vec3(0, 0, RANGE), 1F));
        LivingEntity target = null;
        double best = Double.MAX_VALUE;
        // The search box spans the segment plus 1 block on every side. The ship itself and its
        // riders are excluded.
        for (Entity entity : ship.level().getEntities(ship, new AABB(from, to).inflate(1), e -> e instanceof LivingEntity && !ship.hasPassenger(e))) {
            Vec3 hit = entity.getBoundingBox().clip(from, to).orElse(null);
            // Keeps the entity whose box the segment enters first, compared by squared distance
            // from the mount.
            if (hit != null && hit.distanceToSqr(from) < best) {
                best = hit.distanceToSqr(from);
                target = (LivingEntity) entity;
            }
        }
        if (target != null) {
            // indirectMagic names the ship as the direct source and the pilot as the cause.
            target.hurtServer((ServerLevel) ship.level(), ship.damageSources().indirectMagic(ship, pilot), DAMAGE);
        }
    }
}
