// Small working replacement for hologui's button.
package mcjty.hologui.gui.components;

import mcjty.hologui.api.*;
import mcjty.hologui.api.components.IButton;
import net.minecraft.world.entity.player.Player;

public class HoloButton extends AbstractHoloComponent<IButton> implements IButton {
    private String text = "";
    private IEvent event;
    public HoloButton(double x, double y, double w, double h) { super(x, y, w, h); }
    @Override public IButton text(String text) { this.text = text; return this; }
    @Override public IButton hitEvent(IEvent event) { this.event = event; return this; }
    @Override public String getText() { return text; }
    @Override public void hit(Player player, IHoloGuiEntity entity, double mx, double my) { if (event != null) event.hit(this, player, entity, mx, my); }
}
