/*
 * Keeps PurifierRecipes in step with the client's synchronized recipes: received passes on the
 * values of every purifying recipe, and disconnected clears them by passing an empty list.
 */
package mcjty.ariente.client;

import java.util.List;

import mcjty.ariente.recipes.BlueprintRecipeRegistry;
import mcjty.ariente.recipes.PurifierRecipes;

import net.fabricmc.fabric.api.recipe.v1.sync.SynchronizedRecipes;
import net.minecraft.world.item.crafting.RecipeHolder;

public final class PurifierRecipeSync {

    public static void received(final SynchronizedRecipes recipes) {
        PurifierRecipes.receivedRecipes(recipes.getAllOfType(BlueprintRecipeRegistry.PURIFYING.get()).stream()
                .map(RecipeHolder::value)
                .toList());
    }

    public static void disconnected() {
        PurifierRecipes.receivedRecipes(List.of());
    }
}
