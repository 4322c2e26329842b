/*
 * Registers the purifying recipe type and its serializer through deferred registers. It also holds
 * the fixed list of constructor recipes used for blueprints, with a helper that picks one at
 * random. register must run during start-up before the serializer supplier is read. The
 * constructor list is built lazily on its first request.
 */
package mcjty.ariente.recipes;

import com.google.common.base.Suppliers;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Supplier;

import mcjty.ariente.Ariente;
import mcjty.ariente.setup.Registration;
import mcjty.lib.setup.DeferredRegister;

import net.fabricmc.fabric.api.recipe.v1.sync.RecipeSynchronization;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

/**
 * The purifying recipe type and serializer, and the constructor recipes behind blueprints,
 * recycling and city loot.
 */
public final class BlueprintRecipeRegistry {
    private static final DeferredRegister<RecipeType<?>> TYPES = DeferredRegister.create(Registries.RECIPE_TYPE, Ariente.MODID);
    private static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS = DeferredRegister.create(Registries.RECIPE_SERIALIZER, Ariente.MODID);

    /**
     * An empty anonymous RecipeType; its identity comes from the registry entry "purifying".
     */
    public static final Supplier<RecipeType<PurifyingRecipe>> PURIFYING = TYPES.register("purifying", () -> new RecipeType<>() {
    });
    /**
     * Both the JSON and the network form come from PurifyingRecipe, so the serializer adds no
     * logic of its own.
     */
    public static final Supplier<RecipeSerializer<PurifyingRecipe>> PURIFYING_SERIALIZER = SERIALIZERS.register("purifying",
            () -> new RecipeSerializer<>() {
                @Override
                public MapCodec<PurifyingRecipe> codec() {
                    return PurifyingRecipe.CODEC;
                }

                @Override
                public StreamCodec<RegistryFriendlyByteBuf, PurifyingRecipe> streamCodec() {
                    return PurifyingRecipe.STREAM_CODEC;
                }
            });

    /**
     * One recipe per item that /ariente equip hands out, built from the two dusts. Built on first
     * use, once the items are registered.
     */
    private static final Supplier<List<ConstructorRecipe>> RECIPES = Suppliers.memoize(() -> List.of(
            recipe(Registration.POWERSUIT_HEAD, 6, 2),
            recipe(Registration.POWERSUIT_CHEST, 10, 4),
            recipe(Registration.POWERSUIT_LEGS, 8, 3),
            recipe(Registration.POWERSUIT_FEET, 5, 2),
            recipe(Registration.ENHANCED_ENERGY_SABRE, 4, 6),
            recipe(Registration.ENERGY_HOLDER, 8, 8),
            recipe(Registration.ENERGY_LANCE, 6, 8),
            recipe(Registration.FLUX_SHIP, 32, 32)));
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    private static final RandomRecipes RANDOM_RECIPES = new RandomRecipes();

    private BlueprintRecipeRegistry() {
    }

    /**
     * The serializer is fetched only after both deferred registers have run.
     */
    public static void register() {
        TYPES.register();
        SERIALIZERS.register();
        // Clients receive purifying recipes with Fabric's recipe sync (see PurifierRecipeSync).
        RecipeSynchronization.synchronizeRecipeSerializer(PURIFYING_SERIALIZER.get());
    }

    public static List<ConstructorRecipe> getRecipes() {
        // The first call builds the list and needs the items registered. Later calls return the
        // same immutable list.
        return RECIPES.get();
    }

    public static RandomRecipes getRandomRecipes() {
        return RANDOM_RECIPES;
    }

    private static ConstructorRecipe recipe(Supplier<? extends Item> item, int negarite, int posirite) {
        // The id is the item's own id with "constructor/" put before its path, so modid:name
        // becomes modid:constructor/name. The result is one item. The inputs are the given counts
        // of negarite and posirite dust, for example 32 of each for the flux ship.
        return new ConstructorRecipe(BuiltInRegistries.ITEM.getKey(item.get()).withPrefix("constructor/"), new ItemStack(item.get()),
                List.of(new ItemStack(Registration.NEGARITE_DUST.get(), negarite), new ItemStack(Registration.POSIRITE_DUST.get(), posirite)));
    }

    /** Picks a constructor recipe, each with the same chance. */
    public static final class RandomRecipes {
        public ConstructorRecipe getRandom() {
            // Uses ThreadLocalRandom, not a world random, so picks do not follow a world seed. The
            // index runs 0 to 7 over the eight recipes.
            return getRecipes().get(ThreadLocalRandom.current().nextInt(getRecipes().size()));
        }
    }
}
