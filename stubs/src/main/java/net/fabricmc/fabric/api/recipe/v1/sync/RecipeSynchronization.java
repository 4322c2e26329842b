// Stand-in for Fabric API's RecipeSynchronization: the server sends recipes of opted-in serializers to clients through their stream codec.
package net.fabricmc.fabric.api.recipe.v1.sync;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.crafting.*;
public final class RecipeSynchronization {
    private static final Set<RecipeSerializer<?>> SERIALIZERS = ConcurrentHashMap.newKeySet();
    public static void synchronizeRecipeSerializer(RecipeSerializer<?> serializer) { SERIALIZERS.add(serializer); }
    @SuppressWarnings("unchecked")
    public static SynchronizedRecipes synchronize(Collection<RecipeHolder<?>> recipes, RegistryAccess access) {
        return new SynchronizedRecipes(recipes.stream().filter(holder -> SERIALIZERS.contains(holder.value().getSerializer())).<RecipeHolder<?>>map(holder -> {
            StreamCodec<RegistryFriendlyByteBuf, Recipe<?>> codec = (StreamCodec<RegistryFriendlyByteBuf, Recipe<?>>) holder.value().getSerializer().streamCodec();
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(access);
            codec.encode(buf, holder.value());
            return new RecipeHolder<>(holder.id(), codec.decode(buf));
        }).toList());
    }
}
