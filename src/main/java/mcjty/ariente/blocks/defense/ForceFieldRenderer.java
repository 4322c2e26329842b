/*
 * Keeps, per entity id, the cooldown end and last-hit tick of a personal forcefield as received
 * from the server, and turns them into bubbles to draw. The client tick prunes entries that have
 * expired or whose entity is missing. extract builds this frame's bubbles with an interpolated
 * position and a fading flash, and submit emits a textured sphere for each bubble.
 */
package mcjty.ariente.blocks.defense;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mcjty.ariente.client.ArienteRenderType;
import mcjty.ariente.items.armor.PersonalForcefield;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Client side of personal forcefields: each absorbed hit's state (game ticks), drawn as a bubble
 * around the entity until its cooldown ends, brightest right after the hit.
 */
public final class ForceFieldRenderer {

    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("ariente", "textures/effects/forcefield.png");
    /**
     * FLASH_TICKS is how long the brightness falls after a hit; SEGMENTS sets how finely the
     * sphere is divided.
     */
    private static final int FLASH_TICKS = 10, SEGMENTS = 12;
    /** Entity id to {cooldownUntil, lastHit}. */
    private static final Map<Integer, long[]> PERSONAL = new HashMap<>();

    /** A bubble: world centre, radius and opacity. */
    public record Field(Vec3 center, float radius, float alpha) {
    }

    private ForceFieldRenderer() {
    }

    /** Also mirrors the state into the client entity, so isCoolingDown holds there too. */
    public static void updatePersonalField(int entityId, long cooldownUntil, long lastHit) {
        PERSONAL.put(entityId, new long[] { cooldownUntil, lastHit });
        // The entry is stored even when the entity is not loaded yet, but in that case the next
        // tick removes it.
        if (Minecraft.getInstance().level.getEntity(entityId) instanceof LivingEntity entity) {
            PersonalForcefield.updateState(entity, cooldownUntil, lastHit);
        }
    }

    /** Forgets fields whose cooldown is over or whose entity is gone. */
    public static void tick() {
        ClientLevel level = Minecraft.getInstance().level;
        // A null level clears every entry; an entry survives only while its entity exists and its
        // cooldown end lies in the future.
        PERSONAL.entrySet().removeIf(e -> level == null || level.getEntity(e.getKey()) == null || e.getValue()[0] <= level.getGameTime());
    }

    public static List<Field> extract(float partialTick) {
        List<Field> fields = new ArrayList<>();
        ClientLevel level = Minecraft.getInstance().level;
        PERSONAL.forEach((id, state) -> {
            Entity entity = level.getEntity(id);
            float now = level.getGameTime() + partialTick;
            // The cooldown is checked again with the partial tick, so a bubble disappears in the
            // frame its cooldown ends, not at the next prune.
            if (entity != null && now < state[0]) {
                // The bubble is centred at half the entity's height with a radius of three
                // quarters of that height. Alpha falls from 1 at the hit to 0.25 after
                // FLASH_TICKS: 5 ticks after the hit gives 0.25 + 0.75 * 0.5 = 0.625.
                fields.add(new Field(entity.getPosition(partialTick).add(0, entity.getBbHeight() / 2, 0),
                        entity.getBbHeight() * 0.75F, 0.25F + 0.75F * Math.max(0, 1 - (now - state[1]) / FLASH_TICKS)));
            }
        });
        return fields;
    }

    /** Submits each bubble as a sphere of quads, relative to the camera. */
    public static void submit(List<Field> fields, Vec3 camera, SubmitNodeCollector collector) {
        for (Field field : fields) {
            PoseStack pose = new PoseStack();
            Vec3 c = field.center().subtract(camera);
            pose.translate(c.x, c.y, c.z);
            pose.scale(field.radius(), field.radius(), field.radius());
            collector.submitCustomGeometry(pose, ArienteRenderType.forceField(TEXTURE, PrimitiveTopology.QUADS), (p, consumer) -> {
                // Quad corners: (lat, lon), (lat+1, lon), (lat+1, lon+1), (lat, lon+1).
                for (int i = 0; i < SEGMENTS * SEGMENTS * 2; i++) {
                    // Each group of four indices is one quad, with i / 4 picking the quad and i %
                    // 4 the corner. The 288 vertices make 72 quads: six latitude bands of twelve.
                    // Example: i = 14 is corner 2 of quad 3, giving lat 1 and lon 4.
                    int lat = i / 4 / SEGMENTS + (i % 4 == 1 || i % 4 == 2 ? 1 : 0), lon = i / 4 % SEGMENTS + (i % 4 >= 2 ? 1 : 0);
                    double theta = Math.PI * lat * 2 / SEGMENTS, phi = Math.PI * lon * 2 / SEGMENTS;
                    // Spherical coordinates with y as the pole axis: theta = 2π·lat/12 reaches π
                    // at lat 6, so the bands run from pole to pole, and v = lat * 2 / 12 spans 0
                    // to 1 across them.
                    consumer.addVertex(p, (float) (Math.sin(theta) * Math.cos(phi)), (float) Math.cos(theta), (float) (Math.sin(theta) * Math.sin(phi)))
                            .setUv((float) lon / SEGMENTS, (float) lat * 2 / SEGMENTS).setColor(1F, 1F, 1F, field.alpha());
                }
            });
        }
    }
}
