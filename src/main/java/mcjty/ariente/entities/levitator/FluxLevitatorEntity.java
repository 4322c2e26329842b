/*
 * Drives the cart on the server from its rider's -1..1 input. Each tick adjusts a single speed
 * value, stores it as synced entity data, and moves the cart level along its heading by that
 * speed. Clients read the same value through getSpeed. With no rider the input is cleared, so the
 * cart coasts to a stop.
 */
package mcjty.ariente.entities.levitator;

import mcjty.ariente.entities.VehicleEntity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Levitator cart: its rider's input (1 forward, -1 back, 0 coast) speeds it up along its heading;
 * coasting slows it down. The speed reaches clients as entity data, for its sounds.
 */
public class FluxLevitatorEntity extends VehicleEntity {

    private static final EntityDataAccessor<Float> SPEED = SynchedEntityData.defineId(FluxLevitatorEntity.class, EntityDataSerializers.FLOAT);
    private static final float ACCELERATION = 0.02F, MAX_SPEED = 0.6F, FRICTION = 0.9F;

    private int input;

    public FluxLevitatorEntity(EntityType<? extends FluxLevitatorEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(SPEED, 0F);
    }

    /** Only its rider's input counts. */
    public void handleInput(ServerPlayer player, int input) {
        if (player == getFirstPassenger()) {
            this.input = Mth.clamp(input, -1, 1);
        }
    }

    public float getSpeed() {
        return entityData.get(SPEED);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide()) {
            return;
        }
        if (getFirstPassenger() == null) {
            input = 0;
        }
        // Coasting multiplies speed by 0.9 each tick. Input adds 0.02 per tick, up to 0.6 either
        // way, so full speed from rest takes 30 ticks.
        float speed = input == 0 ? getSpeed() * FRICTION : Mth.clamp(getSpeed() + input * ACCELERATION, -MAX_SPEED, MAX_SPEED);
        // Small speeds snap to 0, so coasting comes to a stop instead of shrinking forever.
        entityData.set(SPEED, Math.abs(speed) < 1.0E-3F ? 0 : speed);
        // Pitch 0 keeps movement level. getSpeed reads back the value just set, so the cart moves
        // at this tick's speed.
        setDeltaMovement(Vec3.directionFromRotation(0, getYRot()).scale(getSpeed()));
        move(MoverType.SELF, getDeltaMovement());
    }
}
