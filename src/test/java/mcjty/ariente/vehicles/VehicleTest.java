/*
 * Runs the flux ship and flux levitator through a server level and a client level that exist side
 * by side. setUp seats a pilot on a charged server ship and places a local player and a matching
 * client ship in a client level. fly then advances both sides in lockstep and copies the server
 * ship's synced data onto the client ship. Tests feed input in two ways: by holding key mappings
 * on the client, with ClientPlayNetworking.serverPlayer naming the server player those inputs
 * count for, or by calling handleInput directly. They then check flight values, pilot pose,
 * rendering, sounds, item drops and the probe blacklist. Held keys, playing sounds and the
 * networking player live outside the test instance, so setUp resets all of them before every test.
 */
package mcjty.ariente.vehicles;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import com.mojang.blaze3d.vertex.*;
import mcjty.ariente.TestMod;
import mcjty.ariente.bindings.*;
import mcjty.ariente.compat.ArienteTOPPlugin;
import mcjty.ariente.entities.fluxship.FluxShipEntity;
import mcjty.ariente.items.ItemData;
import mcjty.ariente.setup.Registration;
import mcjty.ariente.sounds.MovingSoundFluxShip;
import mcjty.theoneprobe.TheOneProbe;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.*;
import net.minecraft.client.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.*;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.core.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.*;
import net.minecraft.world.level.Level;
import org.joml.*;
import org.junit.jupiter.api.*;

class VehicleTest {
    /**
     * One Minecraft instance serves every test; setUp replaces its level and player each time, but
     * its options and sound manager carry over.
     */
    private final Minecraft mc = Minecraft.getInstance();
    /**
     * These are the keys that the tests hold down together, and setUp releases every one, so a key
     * left held by one test cannot steer the next.
     */
    private final List<KeyMapping> keys = List.of(mc.options.keyUp, mc.options.keyRight, mc.options.keyJump, KeyBindings.shipFire);
    private ServerLevel level;
    private ServerPlayer pilot;
    private FluxShipEntity ship, clientShip;

    @BeforeEach
    void setUp() {
        // Runs before anything else in setUp, which already reads mc.options and Registration
        // entries.
        TestMod.bootClient();
        level = new ServerLevel(new MinecraftServer(), Level.OVERWORLD);
        pilot = new ServerPlayer(level, "pilot");
        level.addFreshEntity(pilot);
        ship = spawn(level, Registration.FLUX_SHIP_ENTITY.get());
        ship.setCharge(100_000);
        // Only the server pilot rides at first; the client player boards clientShip only when a
        // test calls startRiding, and inputCountsOnlyFromTheShipsRider depends on that gap.
        pilot.startRiding(ship);
        mc.level = new ClientLevel(Level.OVERWORLD);
        mc.player = new LocalPlayer(mc.level, "pilot");
        clientShip = spawn(mc.level, Registration.FLUX_SHIP_ENTITY.get());
        // Tests that swap this to another player expect client input to stop reaching the ship.
        ClientPlayNetworking.serverPlayer = pilot;
        mc.getSoundManager().playing.clear();
        // The keys are released explicitly because key state outlives the Minecraft options reset
        // between tests.
        keys.forEach(key -> key.setDown(false));
    }

    /**
     * Both ships spawn at the same point, 0, 64, 0, facing yaw 0 and pitch 0, so a ship's server
     * and client copies start in the same place.
     */
    private static <T extends Entity> T spawn(Level level, EntityType<T> type) {
        T entity = type.create(level);
        entity.moveTo(0, 64, 0, 0, 0);
        level.addFreshEntity(entity);
        return entity;
    }

    /**
     * Each round ticks the client before the server, so input read on a client tick is handled in
     * that same round. The client ship gets the server ship's data only once, after the last tick,
     * so nothing between ticks sees the synced values.
     */
    private void fly(int ticks) {
        for (int i = 0; i < ticks; i++) {
            mc.tick();
            level.getServer().tickServer();
        }
        // Only values that differ from their defaults are copied, so a field the server has reset
        // to its default is not pushed back onto the client.
        clientShip.getEntityData().assignValues(ship.getEntityData().getNonDefaultValues());
    }

    @Test
    void heldKeysWhileRidingSteerTheShipAndFireItsLaser() {
        // A 4 by 4 mob placed 12 blocks along +z, where the held fire key is expected to damage it
        // within five ticks.
        var target = spawn(level, new EntityType<>(Mob::new, 4F, 4F));
        target.moveTo(0, 64, 12, 0, 0);
        mc.player.startRiding(clientShip);
        keys.forEach(key -> key.setDown(true));
        fly(5);
        assertEquals(20, ship.getFlightYaw(1), 1e-4);
        assertTrue(ship.getFlightPitch(1) < 0 && ship.getBank(1) > 0 && ship.getExhaustStrength(1) > 0 && ship.getY() > 64);
        // Bank matches exactly only because fly copied the server data onto clientShip at the end.
        assertEquals(ship.getBank(1), clientShip.getBank(1));
        assertTrue(target.getHealth() < target.getMaxHealth());
    }

    @Test
    void inputCountsOnlyFromTheShipsRider() {
        // Held before the client player rides, so three ticks of this must leave the ship without
        // exhaust.
        mc.options.keyUp.setDown(true);
        fly(3);
        assertEquals(0, ship.getExhaustStrength(1));
        mc.player.startRiding(clientShip);
        var other = new ServerPlayer(level, "other");
        // The client now rides, but its input is credited to a player who is not the ship's rider.
        ClientPlayNetworking.serverPlayer = other;
        fly(3);
        // A direct input from the non-rider, followed by a bare level tick, must also leave yaw
        // and exhaust at zero.
        ship.handleInput(other, 1, 1, 1, false, false, false, 0, 0);
        level.tick();
        assertEquals(0, ship.getExhaustStrength(1));
        assertEquals(0, ship.getFlightYaw(1));
    }

    @Test
    void pilotPoseFollowsTheShipWhoseRendererDrawsTheLaser() {
        ship.handleInput(pilot, 1, 1, 1, false, false, false, 0, 0);
        fly(5);
        var state = new LivingEntityRenderState();
        var poses = new PoseStack();
        // EXTRACT fills the pilot's render state and BEFORE then pushes the ship's tilt onto
        // poses; the world up vector run through that pose must equal the cabin's rotated up.
        LivingEntityRenderEvents.EXTRACT.invoker().extract(pilot, state);
        LivingEntityRenderEvents.BEFORE.invoker().apply(state, poses);
        Vector3f up = poses.last().pose().transformDirection(new Vector3f(0, 1, 0));
        Vec3 cabinUp = ship.rotateCabinOffset(new Vec3(0, 1, 0), 1);
        assertEquals(0, cabinUp.distanceTo(new Vec3(up.x, up.y, up.z)), 1e-4);
        // The y below 0.99 shows the ship really tilted, so the equality above is not just two
        // identity transforms agreeing.
        assertTrue(cabinUp.y < 0.99 && state.bodyRot == ship.getFlightYaw(1));
        LivingEntityRenderEvents.AFTER.invoker().apply(state, poses);
        // AFTER must undo everything BEFORE pushed and leave the identity matrix.
        assertEquals(new Matrix4f(), poses.last().pose());
        mc.getModelManager().reload(Map.of());
        var renderer = (EntityRenderer<Entity, EntityRenderState>) EntityRendererRegistry.PROVIDERS.get(ship.getType()).create(null);
        var shipState = renderer.createRenderState();
        renderer.extractRenderState(ship, shipState, 1);
        // A one-slot array lets the anonymous consumer increment a count the test can read
        // afterwards.
        int[] vertices = { 0 };
        VertexConsumer consumer = new VertexConsumer() {
            public VertexConsumer addVertex(float x, float y, float z) {
                vertices[0]++;
                return this;
            }
        };
        // The collector hands each custom geometry straight to the counting consumer, so any
        // vertex the renderer submits is counted.
        renderer.submit(shipState, new PoseStack(), new SubmitNodeCollector() {
            public void submitCustomGeometry(PoseStack pose, RenderType type, CustomGeometryRenderer geometry) {
                geometry.render(pose.last(), consumer);
            }
        }, null);
        assertTrue(vertices[0] > 0);
    }

    @Test
    void engineLoopPlaysWhileFlyingAndStopsWhenTheShipDies() {
        mc.tick();
        // Before any input, a client tick starts no engine sound.
        assertTrue(mc.getSoundManager().playing.isEmpty());
        ship.handleInput(pilot, 1, 0, 0, false, false, false, 0, 0);
        fly(3);
        // The extra client tick lets the client react to the data that fly just synced.
        mc.tick();
        assertInstanceOf(MovingSoundFluxShip.class, mc.getSoundManager().playing.get(0));
        clientShip.discard();
        // Discarding the client ship must stop its loop on the next client tick.
        mc.tick();
        assertTrue(mc.getSoundManager().playing.isEmpty());
    }

    @Test
    void levitatorMovesOnItsRidersInputAndPlaysItsSounds() {
        var cart = spawn(level, Registration.FLUX_LEVITATOR.get());
        var clientCart = spawn(mc.level, Registration.FLUX_LEVITATOR.get());
        pilot.startRiding(cart);
        mc.player.startRiding(clientCart);
        mc.tick();
        // Two sounds start as soon as the client player rides the levitator, before any movement.
        assertEquals(2, mc.getSoundManager().playing.size());
        mc.options.keyUp.setDown(true);
        fly(5);
        // The cart starts at z 0, so passing 0.1 shows the forward key moved it.
        assertTrue(cart.getZ() > 0.1);
        mc.player.stopRiding();
        // Only the sound manager ticks here, and that alone drops one of the two sounds after the
        // player gets off.
        mc.getSoundManager().tick();
        assertEquals(1, mc.getSoundManager().playing.size());
    }

    @Test
    void shipItemPlacesAShipThatKeepsTheCharge() {
        var stack = new ItemStack(Registration.FLUX_SHIP.get());
        // The charge travels in the item's data under FluxShipEntity.CHARGE.
        ItemData.update(stack, data -> data.putInt(FluxShipEntity.CHARGE, 1234));
        stack.getItem().useOn(new UseOnContext(level, pilot, InteractionHand.MAIN_HAND, stack,
                new BlockHitResult(new Vec3(5, 64, 5), Direction.UP, BlockPos.ZERO, false)));
        // Placing the ship must use up the whole one-item stack.
        assertTrue(stack.isEmpty());
        // A 2 by 2 by 2 box centred on the clicked point, 5, 64, 5, where the placed ship is
        // looked for.
        AABB box = new AABB(4, 63, 4, 6, 65, 6);
        // One point of player attack damage from the pilot on the placed ship is what makes it
        // drop as an item here.
        level.getEntities(null, box, FluxShipEntity.class::isInstance).get(0).hurt(level.damageSources().source(DamageTypes.PLAYER_ATTACK, pilot, pilot), 1);
        ItemEntity drop = (ItemEntity) level.getEntities(null, box, ItemEntity.class::isInstance).get(0);
        // 0 is returned when the key is missing, so reading 1234 proves the charge survived
        // placement and drop.
        assertEquals(1234, ItemData.get(drop.getItem()).getIntOr(FluxShipEntity.CHARGE, 0));
    }

    @Test
    void probeHidesTheHudOfTheRiddenVehicleOnly() {
        var probe = new TheOneProbe();
        new ArienteTOPPlugin().register(probe);
        assertTrue(probe.isBlacklisted(pilot, ship));
        // A second ship that nobody rides must not be blacklisted.
        assertFalse(probe.isBlacklisted(pilot, spawn(level, Registration.FLUX_SHIP_ENTITY.get())));
    }

    @Test
    void mouseSteeringBindingTurnsTheShipTowardsTheLook() {
        mc.player.startRiding(clientShip);
        mc.player.setYRot(-90);
        // A pending click turns mouse steering on; the last lines reset it with another click.
        KeyBindings.mouseSteering.clickCount = 1;
        mc.tick();
        mc.tick();
        // Thirty ticks leave room for the ship to swing from yaw 0 to the player's -90.
        fly(30);
        assertEquals(-90, ship.getFlightYaw(1), 1e-4);
        // Switched back off for the other tests.
        KeyBindings.mouseSteering.clickCount = 1;
        mc.tick();
    }
}
