/*
 * Reverses constructor recipes for the recycler. findRecipe picks the first registered recipe
 * whose destination is the same item as the input, and recover returns fresh copies of that
 * recipe's ingredients.
 */
package mcjty.ariente.recipes;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;

/**
 * Looks up what the recycler can take apart, and what it gives back.
 */
public final class Recycling {
    private Recycling() {
    }

    /** The constructor recipe that builds this item, or null for an empty stack or an item no recipe builds. */
    @Nullable
    public static ConstructorRecipe findRecipe(ItemStack stack) {
        if (stack.isEmpty()) {
            return null;
        }
        // Compares items only, ignoring count and components; when several recipes build one item,
        // the first in the registry's order wins.
        return BlueprintRecipeRegistry.getRecipes().stream()
                .filter(recipe -> ItemStack.isSameItem(recipe.getDestination(), stack))
                .findFirst().orElse(null);
    }

    /** One batch (getDestination().getCount() items of the input) gives back the recipe's ingredients. */
    public static List<ItemStack> recover(ConstructorRecipe recipe, ItemStack input) {
        // The input stack is not read; each ingredient is copied so callers can change or insert
        // the returned stacks.
        return recipe.getIngredientList().stream().map(ItemStack::copy).toList();
    }
}
