// Stand-in for Fabric API's SynchronizedRecipes.
package net.fabricmc.fabric.api.recipe.v1.sync;

import java.util.*;
import net.minecraft.world.item.crafting.*;

public record SynchronizedRecipes(List<RecipeHolder<?>> recipes) {
    @SuppressWarnings("unchecked")
    public <T extends Recipe<?>> Collection<RecipeHolder<T>> getAllOfType(RecipeType<T> type) {
        return recipes.stream().filter(h -> h.value().getType() == type).map(h -> (RecipeHolder<T>) h).toList();
    }
}
