/*
 * Answers purifier lookups and listings by combining datapack purifying recipes with automatic
 * ones. find() prefers a datapack match and falls back to the snapshot's per-item map.
 * getRecipes() merges datapack recipes, taken from the server recipe manager or from the list last
 * received by the client, with automatic recipes trimmed to inputs that no datapack recipe
 * accepts. The automatic snapshot is built lazily by discover() and shared through a volatile
 * field with double-checked locking; tagsUpdated() clears it, and a changed preferred-mod list
 * replaces it on the next read.
 */
package mcjty.ariente.recipes;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.annotation.Nullable;

import mcjty.ariente.config.PowerConfiguration;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * Purifying recipes from datapacks plus a cached snapshot of automatic recipes derived from the ore and
 * raw-material tags. The snapshot is rebuilt when tags are updated or the preferred-output setting changes.
 */
public class PurifierRecipes {

    /**
     * Null until first use or after tagsUpdated(); it is read without a lock and written only
     * while holding the class lock.
     */
    private static volatile Snapshot snapshot;
    /**
     * Datapack purifying recipes as received on the client; getRecipes() uses this when it is not
     * given a ServerLevel.
     */
    private static volatile List<PurifyingRecipe> clientRecipes = List.of();

    public static void receivedRecipes(List<PurifyingRecipe> recipes) {
        // Stored as an immutable copy, so later changes to the caller's list are not seen by
        // readers.
        clientRecipes = List.copyOf(recipes);
    }

    public static synchronized void tagsUpdated() {
        snapshot = null;
    }

    @Nullable
    public static PurifyingRecipe find(Level level, ItemStack input) {
        if (input.isEmpty()) {
            return null;
        }
        // Requires a ServerLevel, because the cast fails for any other level; a datapack recipe
        // wins over an automatic one for the same item.
        PurifyingRecipe explicit = ((ServerLevel) level).recipeAccess().getRecipeFor(
                BlueprintRecipeRegistry.PURIFYING.get(), new SingleRecipeInput(input),
                level, (ResourceKey<Recipe<?>>) null)
                .map(RecipeHolder::value)
                .orElse(null);
        return explicit != null ? explicit : getSnapshot().byItem().get(input.getItem());
    }

    public static List<PurifyingRecipe> getRecipes(Level level) {
        List<PurifyingRecipe> explicit = level instanceof ServerLevel serverLevel
                ? serverLevel.recipeAccess().getRecipes().stream()
                .map(RecipeHolder::value)
                .filter(PurifyingRecipe.class::isInstance)
                .map(PurifyingRecipe.class::cast)
                .toList()
                : clientRecipes;

        List<PurifyingRecipe> result = new ArrayList<>(explicit);
        for (PurifyingRecipe automatic : getSnapshot().recipes()) {
            // Keeps only inputs that no explicit recipe accepts, so an ore is not listed twice: if
            // a datapack handles one of three ores in an automatic recipe, the listed recipe keeps
            // the other two.
            List<ItemStack> inputs = automatic.ingredient().items()
                    .map(holder -> new ItemStack(holder.value()))
                    .filter(stack -> explicit.stream().noneMatch(recipe -> recipe.ingredient().test(stack)))
                    .toList();
            // An automatic recipe whose every input is overridden is left out entirely.
            if (!inputs.isEmpty()) {
                result.add(new PurifyingRecipe(automatic.id(),
                        Ingredient.of(inputs.stream().map(ItemStack::getItem)),
                        automatic.result().copy()));
            }
        }
        return List.copyOf(result);
    }

    private static Snapshot getSnapshot() {
        List<? extends String> preferred = PowerConfiguration.PURIFIER_PREFERRED_OUTPUT_MODS.get();
        Snapshot current = snapshot;
        // Fast path without locking: the snapshot is reused if it was built for an equal
        // preferred-mod list.
        if (current != null && current.preferred().equals(preferred)) {
            return current;
        }
        synchronized (PurifierRecipes.class) {
            // Re-checked under the lock, so concurrent callers with the same setting build only
            // one snapshot.
            current = snapshot;
            if (current == null || !current.preferred().equals(preferred)) {
                // The copy fixes the list the snapshot was built with, so later edits to the
                // setting are compared against it.
                current = discover(List.copyOf(preferred));
                snapshot = current;
            }
        }
        return current;
    }

    private static Snapshot discover(List<String> preferred) {
        // Sorted order of material tags decides which recipe claims an item first in the second
        // pass below.
        Set<Identifier> materials = new TreeSet<>();
        // Tags are gathered from both items and blocks, so a material tagged only on blocks is
        // still found.
        BuiltInRegistries.ITEM.listTagIds().map(TagKey::location).filter(PurifierRecipes::isOreTag).forEach(materials::add);
        BuiltInRegistries.BLOCK.listTagIds().map(TagKey::location).filter(PurifierRecipes::isOreTag).forEach(materials::add);

        // Outputs from preferred mods sort first in list order and all others after; ties break on
        // the full registry id. With preferred [a, b], b:raw_x sorts before c:raw_x, and c:raw_x
        // before d:raw_x.
        Comparator<Item> itemOutputOrder = Comparator.<Item>comparingInt(item -> {
            int index = preferred.indexOf(BuiltInRegistries.ITEM.getKey(item).getNamespace());
            return index < 0 ? preferred.size() : index;
        }).thenComparing(item -> BuiltInRegistries.ITEM.getKey(item).toString());

        Map<Item, Item> raw = new HashMap<>();
        Set<Item> ambiguousOres = new HashSet<>();
        List<PurifyingRecipe> candidates = new ArrayList<>();
        for (Identifier material : materials) {
            // isOreTag guarantees the ores/ prefix, so for c:ores/tin the name is tin, which
            // selects c:raw_materials/tin and the recipe id.
            String name = material.getPath().substring("ores/".length());
            TagKey<Item> rawTag = TagKey.create(BuiltInRegistries.ITEM.key(),
                    Identifier.fromNamespaceAndPath("c", "raw_materials/" + name));

            // One raw material is picked per material using the order above; a material without a
            // raw-material tag, or with an empty one, gets no recipe.
            Item output = BuiltInRegistries.ITEM.get(rawTag).stream()
                    .flatMap(HolderSet.Named::stream)
                    .map(Holder::value)
                    .min(itemOutputOrder)
                    .orElse(null);
            if (output == null) {
                continue;
            }

            // Sorted by registry id for a stable ingredient order; the set also merges items found
            // through both the item tag and the block tag.
            Set<Item> inputs = new TreeSet<>(Comparator.comparing(item -> BuiltInRegistries.ITEM.getKey(item).toString()));
            TagKey<Item> itemTag = TagKey.create(BuiltInRegistries.ITEM.key(), material);
            BuiltInRegistries.ITEM.get(itemTag).stream()
                    .flatMap(HolderSet.Named::stream)
                    .map(Holder::value)
                    .filter(BlockItem.class::isInstance)
                    .forEach(inputs::add);
            TagKey<Block> blockTag = TagKey.create(BuiltInRegistries.BLOCK.key(), material);
            BuiltInRegistries.BLOCK.get(blockTag).stream()
                    .flatMap(HolderSet.Named::stream)
                    .map(Holder::value)
                    .map(Block::asItem)
                    .filter(BlockItem.class::isInstance)
                    .forEach(inputs::add);

            // An ore tagged under two materials with different raw outputs is marked ambiguous and
            // later left out of every automatic recipe.
            for (Item input : inputs) {
                Item previous = raw.putIfAbsent(input, output);
                if (previous != null && previous != output) {
                    ambiguousOres.add(input);
                }
            }

            if (!inputs.isEmpty()) {
                candidates.add(new PurifyingRecipe(
                        Identifier.fromNamespaceAndPath("ariente", "automatic_purifying/" + name),
                        Ingredient.of(inputs.stream()),
                        new ItemStack(output)));
            }
        }

        // Second pass: each item maps to at most one recipe, and with ambiguous items removed, an
        // item listed under several materials with the same output goes to the first material in
        // sorted order.
        Map<Item, PurifyingRecipe> byItem = new HashMap<>();
        List<PurifyingRecipe> result = new ArrayList<>();
        for (PurifyingRecipe candidate : candidates) {
            List<ItemStack> inputs = candidate.ingredient().items()
                    .map(holder -> new ItemStack(holder.value()))
                    .filter(stack -> !ambiguousOres.contains(stack.getItem()) && !byItem.containsKey(stack.getItem()))
                    .toList();
            if (!inputs.isEmpty()) {
                // The trimmed recipe replaces the candidate so its ingredient and the byItem
                // entries agree.
                PurifyingRecipe recipe = new PurifyingRecipe(candidate.id(),
                        Ingredient.of(inputs.stream().map(ItemStack::getItem)),
                        candidate.result());
                inputs.forEach(stack -> byItem.put(stack.getItem(), recipe));
                result.add(recipe);
            }
        }
        // Immutable copies let readers use the snapshot without holding the lock.
        return new Snapshot(preferred, Map.copyOf(byItem), List.copyOf(result));
    }

    private static boolean isOreTag(Identifier tag) {
        // Matches tags in the c namespace under ores/, such as c:ores/tin but not c:ores itself.
        return tag.getNamespace().equals("c") && tag.getPath().startsWith("ores/");
    }

    /**
     * Keeps the preferred list it was built for, so getSnapshot() can tell when the setting
     * changed.
     */
    private record Snapshot(List<String> preferred, Map<Item, PurifyingRecipe> byItem,
                            List<PurifyingRecipe> recipes) {}
}
