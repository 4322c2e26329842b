// Stand-in for Minecraft's RecipeHolder.
package net.minecraft.world.item.crafting;
import net.minecraft.resources.*;
/**
 * Record equality here compares id and value, where Minecraft's compares ids only.
 */
public record RecipeHolder<T extends Recipe<?>>(ResourceKey<Recipe<?>> id, T value) {}
