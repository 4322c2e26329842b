// Stand-in for Minecraft's Recipe.
package net.minecraft.world.item.crafting;
import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
/**
 * Declares only matching, assembly and typing, while Minecraft's Recipe also has group, placement
 * and recipe-book methods.
 */
public interface Recipe<T extends RecipeInput> {
    @SuppressWarnings({"unchecked", "rawtypes"})
    Codec<Recipe<?>> CODEC = Codec.basic((o, recipe) -> {
        RecipeSerializer serializer = recipe.getSerializer();
        Map<String, Object> out = new LinkedHashMap<>(Map.of("type", o.createString(BuiltInRegistries.RECIPE_SERIALIZER.getKey(serializer).toString())));
        return serializer.codec().encode(recipe, o, out).map(m -> o.createMap((Map<String, Object>) m));
    }, (o, t) -> o.getMap(t).flatMap(map -> o.getStringValue(map.get("type")).flatMap(type ->
            ((MapCodec<Recipe<?>>) (MapCodec) BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.parse(type)).codec()).decode(o, map))));
    boolean matches(T input, Level level);
    ItemStack assemble(T input, HolderLookup.Provider registries);
    default ItemStack assemble(T input) { return assemble(input, RegistryAccess.BUILTIN); }
    RecipeSerializer<? extends Recipe<T>> getSerializer();
    RecipeType<? extends Recipe<T>> getType();
}
