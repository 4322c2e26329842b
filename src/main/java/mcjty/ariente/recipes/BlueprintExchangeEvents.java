/*
 * Turns a freshly crafted blueprint-exchange preview into its rolled result on the server, reusing
 * an identical preview already in the player's inventory so matching stacks can share one roll.
 */
package mcjty.ariente.recipes;

import mcjty.ariente.items.ItemData;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class BlueprintExchangeEvents {

    public static void crafted(Player player, ItemStack crafted) {
        CompoundTag recipeData = BlueprintExchangeRecipe.previewData(crafted);
        // Clients and crafts without preview data leave the stack as it is.
        if (player.level().isClientSide() || recipeData == null) return;

        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack candidate = player.getInventory().getItem(slot);
            if (!BlueprintExchangeRecipe.isPreview(candidate) ||
                    !recipeData.equals(BlueprintExchangeRecipe.previewData(candidate))) {
                continue;
            }

            // The first match ends the scan; the crafted stack copies the candidate's item data
            // only if resolving the candidate succeeds.
            if (BlueprintExchangeRecipe.resolve(candidate, player.getRandom())) {
                ItemData.set(crafted, ItemData.get(candidate).copy());
            }
            player.getInventory().setChanged();
            return;
        }

        BlueprintExchangeRecipe.resolve(crafted, player.getRandom());
        player.getInventory().setChanged();
    }
}
