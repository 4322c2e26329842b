// Stand-in for a Fabric-style crafting hook: the host calls it with each stack a player takes from a crafting result.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface ItemCraftedCallback {
    Event<ItemCraftedCallback> EVENT = new Event<>(ls -> (player, stack) -> ls.forEach(l -> l.onCrafted(player, stack)));

    void onCrafted(Player player, ItemStack stack);
}
