/*
 * Carries out one server-side item move between the cube and the player's 36 main slots, with both
 * addressed as one combined index where cube slots come first. It checks the lock, the bounds, an
 * amount from 1 to 64, and that the source (and for normal moves the destination) still matches
 * the stack the client saw. A quick move pushes the whole source stack to the other side. A normal
 * move merges up to amount items into an empty or matching slot, or swaps two different stacks. On
 * success it syncs the player's inventory menu and returns true.
 */
package mcjty.ariente.blocks.storagecube;

import mcjty.lib.container.CombinedInvWrapper;
import mcjty.lib.container.IItemHandler;
import mcjty.lib.container.InvWrapper;
import mcjty.lib.container.ItemHandlerHelper;
import mcjty.lib.container.RangedWrapper;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class StorageCubeTransfer {
    public static boolean apply(StorageCubeTile tile, Player player, int source, int destination, int amount, boolean quickMove, ItemStack expectedSource, ItemStack expectedDestination) {
        if (tile.isLocked()) {
            return false;
        }
        int size = tile.getItems().getSlots();
        // Limits the player's inventory to slots 0 to 35, so the combined indices match the viewer
        // snapshot.
        RangedWrapper wrapper = new RangedWrapper(new InvWrapper(player.getInventory()), 0, 36);
        CombinedInvWrapper all = new CombinedInvWrapper(tile.getItems(), wrapper);
        if (source < 0 || source >= all.getSlots() || amount <= 0 || amount > 64) {
            return false;
        }
        ItemStack from = all.getStackInSlot(source);
        if (from.isEmpty() || !ItemStack.matches(from, expectedSource)) {
            return false;
        }
        if (quickMove) {
            // A cube slot quick-moves into the player's inventory and a player slot into the cube;
            // whatever does not fit stays in the source slot.
            IItemHandler target = source < size ? wrapper : tile.getItems();
            ItemStack remaining = ItemHandlerHelper.insertItemStacked(target, from.copy(), false);
            all.setStackInSlot(source, remaining);
        } else {
            if (destination < 0 || destination >= all.getSlots() || destination == source) {
                return false;
            }
            ItemStack to = all.getStackInSlot(destination);
            if (!ItemStack.matches(to, expectedDestination)) {
                return false;
            }
            int moved = Math.min(amount, from.getCount());
            if (to.isEmpty() || ItemStack.isSameItemSameComponents(from, to)) {
                // Example: the source holds 40 items, the destination holds 50 of the same and the
                // limit is 64. With an amount of 20, moved is min(20, 40) = 20, then min(20, 64 -
                // 50) = 14, leaving 64 in the destination and 26 in the source.
                moved = Math.min(moved, Math.min(all.getSlotLimit(destination), from.getMaxStackSize()) - to.getCount());
                if (moved <= 0) {
                    return false;
                }
                all.setStackInSlot(destination, from.copyWithCount(to.getCount() + moved));
                // When every item moves, the source is rewritten with a count of 0, which is an
                // empty stack.
                all.setStackInSlot(source, from.copyWithCount(from.getCount() - moved));
            } else if (moved == from.getCount() && from.getCount() <= all.getSlotLimit(destination) && to.getCount() <= Math.min(all.getSlotLimit(source), to.getMaxStackSize())) {
                // Different items: swap the two stacks, when each fits the other's slot
                all.setStackInSlot(source, to.copy());
                all.setStackInSlot(destination, from.copy());
            } else {
                return false;
            }
        }
        // Marks the player inventory changed and broadcasts the menu, so the client's inventory
        // view matches the moved stacks.
        player.getInventory().setChanged();
        player.inventoryMenu.broadcastChanges();
        return true;
    }
}
