/*
 * Rewrites a cube's slots from a compacted, sorted list. Each slot's stack is copied and merged
 * into earlier matching stacks, up to the smaller of the slot limit and the item's stack size. The
 * list is then sorted and written back, with empty stacks filling the tail.
 */
package mcjty.ariente.blocks.storagecube;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import mcjty.lib.container.GenericItemHandler;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

/** Sorts a cube's slots in place: equal stacks are merged, then ordered by count or by item id. */
public final class StorageCubeSort {

    private StorageCubeSort() {
    }

    public static void apply(GenericItemHandler items, boolean byCount) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < items.getSlots(); i++) {
            // The copy means merging never changes the handler's own stacks before they are
            // rewritten.
            ItemStack stack = items.getStackInSlot(i).copy();
            // Tops up earlier stacks of the same item first; the rest becomes a new stack.
            for (ItemStack merged : stacks) {
                // Example with a limit of 64: a stored 40 and a new 30 of the same item become 64,
                // and the remaining 6 becomes its own entry.
                int room = Math.min(items.getSlotLimit(i), merged.getMaxStackSize()) - merged.getCount();
                if (!stack.isEmpty() && room > 0 && ItemStack.isSameItemSameComponents(merged, stack)) {
                    int moved = Math.min(room, stack.getCount());
                    merged.grow(moved);
                    stack.shrink(moved);
                }
            }
            if (!stack.isEmpty()) {
                stacks.add(stack);
            }
        }
        // Largest stacks first, or by item id; the sort is stable, so ties keep their slot order.
        stacks.sort(byCount ? Comparator.comparingInt(ItemStack::getCount).reversed()
                : Comparator.comparing(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).toString()));
        for (int i = 0; i < items.getSlots(); i++) {
            items.setStackInSlot(i, i < stacks.size() ? stacks.get(i) : ItemStack.EMPTY);
        }
    }
}
