/*
 * Defines the purifier's single-input recipe as a record. The game's recipe system loads it from
 * datapacks through CODEC and sends it to clients through STREAM_CODEC. matches tests the one
 * input stack against the ingredient, and assemble hands out a fresh copy of the result. The
 * serializer and type come from BlueprintRecipeRegistry's holders, so those must be registered
 * before either getter is called.
 */
package mcjty.ariente.recipes;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

/**
 * Turns an ore into its purified result in the purifier. Datapack recipes carry their id as a JSON
 * field, because recipe codecs do not see the holder id.
 */
public record PurifyingRecipe(Identifier id, Ingredient ingredient, ItemStack result) implements Recipe<SingleRecipeInput> {
    /**
     * The JSON is an object with id, ingredient and result fields, all required; their order
     * matches the record components passed to the constructor.
     */
    public static final MapCodec<PurifyingRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Identifier.CODEC.fieldOf("id").forGetter(PurifyingRecipe::id),
            Ingredient.CODEC.fieldOf("ingredient").forGetter(PurifyingRecipe::ingredient),
            ItemStack.CODEC.fieldOf("result").forGetter(PurifyingRecipe::result)
    ).apply(instance, PurifyingRecipe::new));
    /**
     * The network form writes the id, the ingredient contents and the result in that order, and
     * reads them back in the same order into the constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PurifyingRecipe> STREAM_CODEC = StreamCodec.composite(
            Identifier.STREAM_CODEC, PurifyingRecipe::id,
            Ingredient.CONTENTS_STREAM_CODEC, PurifyingRecipe::ingredient,
            ItemStack.STREAM_CODEC, PurifyingRecipe::result,
            PurifyingRecipe::new);

    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        // Only the single input stack is tested; the level is not used.
        return ingredient.test(input.item());
    }

    @Override
    public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) {
        // Copied so the crafted stack can be changed or used up without altering the recipe's own
        // result.
        return result.copy();
    }

    @Override
    public RecipeSerializer<PurifyingRecipe> getSerializer() {
        return BlueprintRecipeRegistry.PURIFYING_SERIALIZER.get();
    }

    @Override
    public RecipeType<PurifyingRecipe> getType() {
        return BlueprintRecipeRegistry.PURIFYING.get();
    }
}
