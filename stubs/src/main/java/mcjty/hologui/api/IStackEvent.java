// Small working replacement for hologui's IStackEvent: a click on a slot (server side).
package mcjty.hologui.api;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface IStackEvent {
    void hit(IGuiComponent<?> component, Player player, IHoloGuiEntity entity, double x, double y, ItemStack stack, int index);
}
