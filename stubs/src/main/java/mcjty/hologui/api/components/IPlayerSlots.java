// Small working replacement for hologui's IPlayerSlots.
package mcjty.hologui.api.components;

import java.util.function.BiPredicate;
import mcjty.hologui.api.*;
import net.minecraft.world.item.ItemStack;

public interface IPlayerSlots extends IGuiComponent<IPlayerSlots> {
    IPlayerSlots filter(BiPredicate<ItemStack, Integer> filter);
    IPlayerSlots doubleClickEvent(IStackEvent event);
}
