/*
 * Holds one constructor recipe as three final references: its id, the ingredient stacks and the
 * destination stack, whose count is the batch size. Recycling reads these getters to undo a
 * recipe.
 */
package mcjty.ariente.recipes;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * A constructor (blueprint) recipe: the ingredients that build one batch of its destination. The
 * destination's count is the batch size.
 */
public class ConstructorRecipe {
    private final Identifier id;
    private final List<ItemStack> ingredients;
    private final ItemStack destination;

    /**
     * Stores the arguments as given, without copying them, so later changes to the list or stacks
     * show through the getters.
     */
    public ConstructorRecipe(Identifier id, ItemStack destination, List<ItemStack> ingredients) {
        this.id = id;
        this.destination = destination;
        this.ingredients = ingredients;
    }

    public Identifier getId() {
        return id;
    }

    public ItemStack getDestination() {
        return destination;
    }

    public List<ItemStack> getIngredientList() {
        return ingredients;
    }
}
