/*
 * Turns blueprint-exchange previews into real blueprints. A preview is a stack whose item data
 * holds a "preview" key. Resolving replaces that data with the data of a new blueprint for a
 * randomly chosen constructor recipe.
 */
package mcjty.ariente.recipes;

import java.util.List;

import javax.annotation.Nullable;

import mcjty.ariente.items.BlueprintItem;
import mcjty.ariente.items.ItemData;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

/**
 * Blueprint exchange. Crafting it yields a preview: a blueprint whose item data holds the
 * exchange's recipe data under "preview". The server resolves the preview into the blueprint of a
 * random constructor recipe, which drops the preview data.
 */
public final class BlueprintExchangeRecipe {
    private static final String PREVIEW = "preview";

    private BlueprintExchangeRecipe() {
    }

    @Nullable
    public static CompoundTag previewData(ItemStack stack) {
        CompoundTag data = ItemData.get(stack);
        // A "preview" key of any type marks a preview; if it is not a compound, its data reads as
        // empty.
        return data.contains(PREVIEW) ? data.getCompoundOrEmpty(PREVIEW) : null;
    }

    public static boolean isPreview(ItemStack stack) {
        return previewData(stack) != null;
    }

    public static boolean resolve(ItemStack stack, RandomSource random) {
        if (!isPreview(stack)) {
            return false;
        }
        List<ConstructorRecipe> recipes = BlueprintRecipeRegistry.getRecipes();
        // The whole item data is replaced, so the preview and any other keys go, while the item
        // and count stay. The recipe list always has eight entries, so the nextInt bound is never
        // 0.
        ItemData.set(stack, ItemData.get(BlueprintItem.makeBluePrint(recipes.get(random.nextInt(recipes.size())).getDestination())));
        return true;
    }
}
