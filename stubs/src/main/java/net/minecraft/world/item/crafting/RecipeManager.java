// Stand-in for Minecraft's RecipeManager (a real in-memory recipe list).
package net.minecraft.world.item.crafting;
import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.*;
public class RecipeManager {
    private final Map<ResourceKey<Recipe<?>>, RecipeHolder<?>> recipes = new LinkedHashMap<>();
    public void add(RecipeHolder<?> recipe) { recipes.put(recipe.id(), recipe); }
    public Collection<RecipeHolder<?>> getRecipes() { return List.copyOf(recipes.values()); }
    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level, ResourceKey<Recipe<?>> last) {
        RecipeHolder<?> cached = last == null ? null : recipes.get(last);
        if (cached != null && cached.value().getType() == type && ((T) cached.value()).matches(input, level)) return Optional.of((RecipeHolder<T>) cached);
        return recipes.values().stream().filter(r -> r.value().getType() == type && ((T) r.value()).matches(input, level)).map(r -> (RecipeHolder<T>) r).findFirst();
    }
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) { return getRecipeFor(type, input, level, null); }
    /**
     * Never remembers the last match, unlike Minecraft's check, which passes the previous recipe
     * key back as the cache hint.
     */
    public static <I extends RecipeInput, T extends Recipe<I>> CachedCheck<I, T> createCheck(RecipeType<T> type) { return (input, level) -> level.recipeAccess().getRecipeFor(type, input, level); }
    public interface CachedCheck<I extends RecipeInput, T extends Recipe<I>> { Optional<RecipeHolder<T>> getRecipeFor(I input, ServerLevel level); }
}
