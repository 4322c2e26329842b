/*
 * Flies the ship on the server and hands a smoothed attitude to clients. handleInput stores the
 * pilot's latest keys and look angles. Each server tick turns those into a heading change, a
 * target pitch, bank and thrust, eases the synced values toward them, moves along the pitched nose
 * and fires the laser when allowed. On both sides, every tick first copies the synced values into
 * the previous-tick fields, so the getters can interpolate between ticks. Charge lives only on the
 * server, is saved with the entity, and is passed to and from the item.
 */
package mcjty.ariente.entities.fluxship;

import mcjty.ariente.entities.VehicleEntity;
import mcjty.ariente.items.ItemData;
import mcjty.ariente.setup.Registration;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniond;
import org.joml.Vector3d;

/**
 * Flux ship: each server tick turns its pilot's input into heading (yaw), pitch, bank, thrust and
 * exhaust; pitch, bank and exhaust reach clients as entity data. Thrust and firing use its charge.
 */
public class FluxShipEntity extends VehicleEntity {

    private static final EntityDataAccessor<Float> PITCH = SynchedEntityData.defineId(FluxShipEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> BANK = SynchedEntityData.defineId(FluxShipEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> EXHAUST = SynchedEntityData.defineId(FluxShipEntity.class, EntityDataSerializers.FLOAT);
    public static final String CHARGE = "FluxShipCharge";
    private static final double SEAT = 0.4;
    /**
     * TURN is degrees of heading per tick, BANK_MAX and PITCH_MAX are degrees, and SPEED_MAX and
     * CLIMB are blocks per tick.
     */
    private static final float TURN = 4, BANK_MAX = 30, PITCH_MAX = 40, SPEED_MAX = 0.8F, CLIMB = 0.2F;

    /**
     * The input fields keep the last values from handleInput until the next call or until the
     * pilot leaves.
     */
    private int forward, turn, vertical, charge, fireCooldown;
    private boolean firing, mouseFlight, mouseSteering;
    private float lookYaw, lookPitch, speed, pitchO, bankO, exhaustO;

    public FluxShipEntity(EntityType<? extends FluxShipEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(PITCH, 0F);
        builder.define(BANK, 0F);
        builder.define(EXHAUST, 0F);
    }

    /**
     * The pilot's input (others' is dropped): forward, turn and vertical -1..1 (forward, right, up).
     * mouseSteering makes the heading follow the look yaw, mouseFlight the pitch too.
     */
    public void handleInput(ServerPlayer player, int forward, int turn, int vertical, boolean firing,
                            boolean mouseFlight, boolean mouseSteering, float yaw, float pitch) {
        // Input from anyone but the first passenger is ignored, so a second rider cannot steer.
        if (player != getFirstPassenger()) {
            return;
        }
        this.forward = Mth.clamp(forward, -1, 1);
        this.turn = Mth.clamp(turn, -1, 1);
        this.vertical = Mth.clamp(vertical, -1, 1);
        this.firing = firing;
        // Non-finite look angles turn both mouse modes off, so a NaN angle never reaches the
        // heading or the pitch.
        boolean look = Float.isFinite(yaw) && Float.isFinite(pitch);
        this.mouseFlight = mouseFlight && look;
        this.mouseSteering = mouseSteering && look;
        this.lookYaw = yaw;
        this.lookPitch = pitch;
    }

    @Override
    public void tick() {
        super.tick();
        // This runs on both sides before the client returns, so the client interpolates from last
        // tick's values.
        pitchO = entityData.get(PITCH);
        bankO = entityData.get(BANK);
        exhaustO = entityData.get(EXHAUST);
        if (level().isClientSide()) {
            return;
        }
        Entity pilot = getFirstPassenger();
        if (pilot == null) {
            // An empty ship drops its held input, so it stops thrusting and firing.
            forward = turn = vertical = 0;
            firing = mouseFlight = mouseSteering = false;
        }
        boolean powered = charge > 0;
        // Mouse modes turn toward the look yaw by at most TURN per tick. For example, a look 10
        // degrees to the right turns 4, then 4, then 2. Keys turn a fixed TURN per tick.
        float turned = mouseFlight || mouseSteering ? Mth.clamp(Mth.wrapDegrees(lookYaw - getYRot()), -TURN, TURN) : turn * TURN;
        // Climbing lifts the nose (negative pitch); turning right banks right (positive).
        float pitch = !powered ? 0 : mouseFlight ? Mth.clamp(lookPitch, -PITCH_MAX, PITCH_MAX) : -vertical * PITCH_MAX / 2;
        // Speed eases by 0.04 per tick, so reaching 0.8 from rest takes 20 ticks. Without charge
        // it eases back to 0.
        speed = approach(speed, powered ? forward * SPEED_MAX : 0, 0.04F);
        boolean thrust = powered && (forward != 0 || vertical != 0);
        // Thrusting uses one charge per tick, while turning alone uses none.
        charge -= thrust ? 1 : 0;
        setYRot(getYRot() + turned);
        entityData.set(PITCH, approach(pitchO, pitch, 2));
        // Bank follows the share of the full turn: a full right turn of 4 targets 30, reached at 3
        // degrees per tick.
        entityData.set(BANK, approach(bankO, turned / TURN * BANK_MAX, 3));
        entityData.set(EXHAUST, approach(exhaustO, thrust ? 1 : 0, 0.1F));
        // This reads the pitch just set, so movement follows the eased attitude rather than the
        // target.
        Vec3 nose = Vec3.directionFromRotation(entityData.get(PITCH), getYRot());
        // Climb is added straight up on top of the nose direction, so vertical lifts at once while
        // the nose is still easing.
        setDeltaMovement(nose.scale(speed).add(0, powered ? vertical * CLIMB : 0, 0));
        move(MoverType.SELF, getDeltaMovement());
        // While the cooldown runs, a held trigger waits. A shot also needs COST charge, so with
        // less charge the trigger does nothing.
        if (fireCooldown > 0) {
            fireCooldown--;
        } else if (firing && charge >= FluxShipLaser.COST) {
            // firing is reset whenever there is no passenger, so a pilot is present here.
            FluxShipLaser.fire(this, pilot);
            charge -= FluxShipLaser.COST;
            fireCooldown = FluxShipLaser.COOLDOWN;
        }
    }

    private static float approach(float value, float target, float step) {
        // Moves value toward target by at most step without overshooting. For example, approach(0,
        // 0.8, 0.04) gives 0.04, and approach(0.79, 0.8, 0.04) gives 0.8.
        return value < target ? Math.min(value + step, target) : Math.max(value - step, target);
    }

    public float getFlightYaw(float partialTick) {
        return Mth.rotLerp(partialTick, yRotO, getYRot());
    }

    /** Degrees, positive is nose down. */
    public float getFlightPitch(float partialTick) {
        return Mth.lerp(partialTick, pitchO, entityData.get(PITCH));
    }

    /** Roll in degrees, positive lifts the left side. */
    public float getBank(float partialTick) {
        return Mth.lerp(partialTick, bankO, entityData.get(BANK));
    }

    /** 0 with the engine idle, 1 at full thrust. */
    public float getExhaustStrength(float partialTick) {
        return Mth.lerp(partialTick, exhaustO, entityData.get(EXHAUST));
    }

    public double getPilotSeatHeight(LivingEntity passenger) {
        return SEAT;
    }

    /** A ship-local offset (forward +Z) from the cabin pivot as a world offset: bank, pitch, heading. */
    public Vec3 rotateCabinOffset(Vec3 offset, float partialTick) {
        // The rotations apply to the vector in reverse of the call order: bank about z first, then
        // pitch about x, then heading about y, the same as the renderer's pose.
        Vector3d v = new Quaterniond().rotateY(-getFlightYaw(partialTick) * Mth.DEG_TO_RAD)
                .rotateX(getFlightPitch(partialTick) * Mth.DEG_TO_RAD)
                .rotateZ(getBank(partialTick) * Mth.DEG_TO_RAD)
                .transform(new Vector3d(offset.x, offset.y, offset.z));
        return new Vec3(v.x, v.y, v.z);
    }

    @Override
    protected void positionRider(Entity passenger, MoveFunction callback) {
        // Riders sit SEAT above the entity origin, which is the same height getPilotSeatHeight
        // reports, with no turn for pitch or bank.
        callback.accept(passenger, getX(), getY() + SEAT, getZ());
    }

    @Override
    protected void broken(ServerLevel level) {
        ItemStack stack = new ItemStack(Registration.FLUX_SHIP.get());
        // The dropped item keeps the remaining charge, which FluxShipItem reads back when the ship
        // is placed.
        ItemData.update(stack, data -> data.putInt(CHARGE, charge));
        spawnAtLocation(level, stack);
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        // A save without charge loads as 0, which gives an unpowered ship.
        charge = input.getIntOr(CHARGE, 0);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putInt(CHARGE, charge);
    }
}
