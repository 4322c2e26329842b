/*
 * Registers datapack purifying recipes, each paired with an advancement that unlocks it, through
 * the two bootstrap contexts passed in. buildRecipes calls purifying once for each ore and dust
 * pair. Each call derives one id from the dust's item key and registers the recipe under it. It
 * then registers an advancement under that id with a further "recipes/" prefix. The advancement
 * hangs under the vanilla recipes root, fires on an inventory_changed criterion that names the
 * ore, and rewards the recipe id.
 */
package mcjty.ariente.datagen;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import mcjty.ariente.recipes.PurifyingRecipe;
import mcjty.ariente.setup.Registration;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementRewards;
import net.minecraft.advancements.Criterion;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.block.Block;

/**
 * The datapack purifying recipes, one per mod ore (ore to its dust), each with the advancement
 * that unlocks it once the player holds the ore.
 */
public class Recipes {
    /**
     * Both contexts come from the caller and are used only inside purifying; recipes and
     * advancements must be bootstrapped together for each pair to line up.
     */
    private final BootstrapContext<Recipe<?>> recipes;
    private final BootstrapContext<Advancement> advancements;

    public Recipes(BootstrapContext<Recipe<?>> recipes, BootstrapContext<Advancement> advancements) {
        this.recipes = recipes;
        this.advancements = advancements;
    }

    public void buildRecipes() {
        purifying(Registration.NEGARITE_ORE.get(), Registration.NEGARITE_DUST.get());
        purifying(Registration.POSIRITE_ORE.get(), Registration.POSIRITE_DUST.get());
    }

    private void purifying(Block ore, Item dust) {
        // withPrefix prepends to the path, so a dust keyed ns:x_dust gives the recipe id
        // ns:purifying/x_dust.
        Identifier id = BuiltInRegistries.ITEM.getKey(dust).withPrefix("purifying/");
        recipes.register(ResourceKey.create(Registries.RECIPE, id), new PurifyingRecipe(id, Ingredient.of(ore), new ItemStack(dust)));
        // The advancement key prefixes the recipe id again, for example
        // ns:recipes/purifying/x_dust. The criterion names the ore by its block registry key, and
        // the reward lists the recipe id, so having the ore grants the recipe.
        advancements.register(ResourceKey.create(Registries.ADVANCEMENT, id.withPrefix("recipes/")), new Advancement(
                Optional.of(Identifier.withDefaultNamespace("recipes/root")),
                Map.of("has_ore", new Criterion(Identifier.withDefaultNamespace("inventory_changed"),
                        Map.of("items", BuiltInRegistries.BLOCK.getKey(ore).toString()))),
                new AdvancementRewards(List.of(id))));
    }
}
