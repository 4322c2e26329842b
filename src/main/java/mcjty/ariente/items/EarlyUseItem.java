/*
 * Lets items answer a click on a block ahead of the block. It hooks Fabric's block-use event and
 * passes the click to the held item's onItemUseFirst.
 */
package mcjty.ariente.items;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;

/** An item that gets a click on a block before the block does; a result other than PASS consumes it. */
public interface EarlyUseItem {
    InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context);

    /** Hooks the dispatch into Fabric's block-use event; called once from the mod's start. */
    static void register() {
        UseBlockCallback.EVENT.register((player, level, hand, hit) -> {
            ItemStack stack = player.getItemInHand(hand);
            // Spectators and other items get PASS, so the normal block use then goes on. A
            // non-PASS result from the item becomes the event's result.
            return !player.isSpectator() && stack.getItem() instanceof EarlyUseItem item
                    ? item.onItemUseFirst(stack, new UseOnContext(player, hand, hit)) : InteractionResult.PASS;
        });
    }
}
