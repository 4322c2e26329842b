// Small working replacement for hologui's HoloSlots.
package mcjty.hologui.gui.components;

import mcjty.hologui.api.*;
import mcjty.hologui.api.components.ISlots;
import mcjty.lib.container.IItemHandler;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.apache.commons.lang3.tuple.Pair;

public class HoloSlots extends AbstractHoloComponent<ISlots> implements ISlots {
    protected int selected = -1;
    protected boolean exact;
    private IItemHandler handler;
    private IStackEvent event;
    public HoloSlots(double x, double y, double w, double h) { super(x, y, w, h); }
    @Override public ISlots itemHandler(IItemHandler handler) { this.handler = handler; return this; }
    @Override public ISlots exactView() { exact = true; return this; }
    @Override public ISlots doubleClickEvent(IStackEvent event) { this.event = event; return this; }

    protected Pair<ItemStack, Integer> getSelectedPair(Player player, double mx, double my) {
        int slot = (int) Math.floor(my - y) * Math.max(1, (int) w) + (int) Math.floor(mx - x);
        return isInside(mx, my) && slot < handler.getSlots() ? Pair.of(handler.getStackInSlot(slot), slot) : Pair.of(ItemStack.EMPTY, -1);
    }
    @Override public void hit(Player player, IHoloGuiEntity entity, double mx, double my) { selected = getSelectedPair(player, mx, my).getRight(); }
    @Override public void doubleClick(Player player, IHoloGuiEntity entity, double mx, double my) {
        Pair<ItemStack, Integer> pair = getSelectedPair(player, mx, my);
        if (pair.getRight() >= 0 && event != null) event.hit(this, player, entity, mx, my, pair.getLeft(), pair.getRight());
    }
}
