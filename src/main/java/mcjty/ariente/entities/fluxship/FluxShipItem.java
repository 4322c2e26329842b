/*
 * On the server, places a ship entity at the exact clicked point, facing the player's rotation,
 * with the item's stored charge copied in, and uses up one item.
 */
package mcjty.ariente.entities.fluxship;

import mcjty.ariente.items.ItemData;
import mcjty.ariente.setup.Registration;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/** Places a flux ship on the clicked face; the ship takes the item's FluxShipCharge. */
public class FluxShipItem extends Item {

    public FluxShipItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        // Only the server creates the entity, and both sides report SUCCESS.
        if (!level.isClientSide()) {
            ItemStack stack = context.getItemInHand();
            FluxShipEntity ship = Registration.FLUX_SHIP_ENTITY.get().create(level);
            ship.setPos(context.getClickLocation());
            ship.setYRot(context.getRotation());
            // A stack without FluxShipCharge gives a ship with 0 charge.
            ship.setCharge(ItemData.get(stack).getIntOr(FluxShipEntity.CHARGE, 0));
            level.addFreshEntity(ship);
            stack.shrink(1);
        }
        return InteractionResult.SUCCESS;
    }
}
