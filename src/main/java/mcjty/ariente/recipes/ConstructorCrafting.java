/*
 * Checks a slot range against a constructor recipe's ingredients and returns per-slot reservations
 * without removing any items.
 */
package mcjty.ariente.recipes;

import javax.annotation.Nullable;

import mcjty.lib.container.IItemHandler;

import net.minecraft.world.item.ItemStack;

public class ConstructorCrafting {

    /** Returns the amount reserved per slot for all ingredients, or null if the slots in range don't hold enough. */
    @Nullable
    public static int[] planIngredients(ConstructorRecipe recipe, IItemHandler items, int start, int size) {
        // Indexed by absolute slot number, so slots outside the range stay 0.
        int[] reserved = new int[items.getSlots()];
        for (ItemStack required : recipe.getIngredientList()) {
            int remaining = required.getCount();
            for (int slot = start; slot < start + size && remaining > 0; slot++) {
                ItemStack stored = items.getStackInSlot(slot);
                if (!ItemStack.isSameItem(required, stored)) continue;
                // Earlier reservations are subtracted so one stack is not counted twice: a slot of
                // 5 facing two ingredients of 3 reserves 3, then 2, leaving 1 short and returning
                // null.
                int used = Math.min(remaining, stored.getCount() - reserved[slot]);
                reserved[slot] += used;
                remaining -= used;
            }
            if (remaining > 0) return null;
        }
        return reserved;
    }
}
