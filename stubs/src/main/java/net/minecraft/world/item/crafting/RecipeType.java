// Stand-in for Minecraft's RecipeType.
package net.minecraft.world.item.crafting;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
/**
 * Only SMELTING is defined, while Minecraft also registers crafting, blasting and others.
 */
public interface RecipeType<T extends Recipe<?>> {
    RecipeType<SmeltingRecipe> SMELTING = register("smelting");
    static <T extends Recipe<?>> RecipeType<T> register(String name) {
        return Registry.register(BuiltInRegistries.RECIPE_TYPE, Identifier.parse(name), new RecipeType<T>() { public String toString() { return name; } });
    }
}
