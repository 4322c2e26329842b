// Stand-in for Minecraft's SmeltingRecipe.
package net.minecraft.world.item.crafting;
import net.minecraft.core.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
public class SmeltingRecipe implements Recipe<SingleRecipeInput> {
    private final Ingredient input;
    private final ItemStack result;
    private final int cookingTime;
    public SmeltingRecipe(Ingredient input, ItemStack result, int cookingTime) { this.input = input; this.result = result; this.cookingTime = cookingTime; }
    public int cookingTime() { return cookingTime; }
    public boolean matches(SingleRecipeInput in, Level level) { return input.test(in.item()); }
    public ItemStack assemble(SingleRecipeInput in, HolderLookup.Provider registries) { return result.copy(); }
    /**
     * Returns null, unlike Minecraft, which returns its registered smelting serializer.
     */
    public RecipeSerializer<SmeltingRecipe> getSerializer() { return null; }
    public RecipeType<SmeltingRecipe> getType() { return RecipeType.SMELTING; }
}
