// Stand-in for Minecraft's SingleRecipeInput.
package net.minecraft.world.item.crafting;
import net.minecraft.world.item.*;
/**
 * Lacks Minecraft's getItem(int) and size().
 */
public record SingleRecipeInput(ItemStack item) implements RecipeInput {
}
