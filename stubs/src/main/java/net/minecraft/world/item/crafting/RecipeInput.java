// Stand-in for Minecraft's RecipeInput.
package net.minecraft.world.item.crafting;
/**
 * Empty here, while Minecraft's declares getItem, size and isEmpty.
 */
public interface RecipeInput {
}
