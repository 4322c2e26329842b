// Small working replacement for hologui's player slots.
package mcjty.hologui.gui.components;

import java.util.function.BiPredicate;
import mcjty.hologui.api.*;
import mcjty.hologui.api.components.IPlayerSlots;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class HoloPlayerSlots extends AbstractHoloComponent<IPlayerSlots> implements IPlayerSlots {
    private BiPredicate<ItemStack, Integer> filter = (stack, slot) -> true;
    private IStackEvent event;
    public HoloPlayerSlots(double x, double y, double w, double h) { super(x, y, w, h); }
    @Override public IPlayerSlots filter(BiPredicate<ItemStack, Integer> filter) { this.filter = filter; return this; }
    @Override public IPlayerSlots doubleClickEvent(IStackEvent event) { this.event = event; return this; }
    @Override public void doubleClick(Player player, IHoloGuiEntity entity, double mx, double my) {
        int slot = (int) Math.floor((my - y) * 4 / h) * 9 + (int) Math.floor((mx - x) * 9 / w);
        ItemStack stack = player.getInventory().getItem(slot);
        if (event != null && filter.test(stack, slot)) event.hit(this, player, entity, mx, my, stack, slot);
    }
}
