/*
 * Base behaviour for rideable vehicles. A click mounts the player on the server and reports
 * success on both sides. Damage whose source entity is a player lets the subclass react through
 * broken and then removes the vehicle, while other damage is ignored.
 */
package mcjty.ariente.entities;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A one-seat vehicle, boarded by clicking it; a player's hit breaks it. */
public abstract class VehicleEntity extends Entity {

    protected VehicleEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean isPickable() {
        return true;
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        // Only the server starts riding. The client still returns SUCCESS, so the use counts there
        // too.
        if (!level().isClientSide()) {
            player.startRiding(this);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // A removed vehicle returns false, so a second hit cannot run broken again.
        if (isRemoved() || !(source.getEntity() instanceof Player)) {
            return false;
        }
        // broken runs before discard, so a subclass still sees the vehicle's state and position.
        broken(level);
        discard();
        return true;
    }

    /** Runs before a broken vehicle is removed. */
    protected void broken(ServerLevel level) {
    }
}
