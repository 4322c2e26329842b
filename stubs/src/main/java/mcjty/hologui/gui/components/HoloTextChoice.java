// Small working replacement for hologui's text choice.
package mcjty.hologui.gui.components;

import java.util.*;
import java.util.function.Function;
import mcjty.hologui.api.*;
import mcjty.hologui.api.components.ITextChoice;
import net.minecraft.world.entity.player.Player;

public class HoloTextChoice extends AbstractHoloComponent<ITextChoice> implements ITextChoice {
    private final List<String> texts = new ArrayList<>();
    private Function<Player, Integer> getter = p -> 0;
    private IEvent event;
    public HoloTextChoice(double x, double y, double w, double h) { super(x, y, w, h); }
    @Override public ITextChoice addText(String text) { texts.add(text); return this; }
    @Override public ITextChoice getter(Function<Player, Integer> getter) { this.getter = getter; return this; }
    @Override public ITextChoice hitEvent(IEvent event) { this.event = event; return this; }
    @Override public String getText(Player player) {
        int index = getter.apply(player);
        return index >= 0 && index < texts.size() ? texts.get(index) : "";
    }
    @Override public void hit(Player player, IHoloGuiEntity entity, double mx, double my) { if (event != null) event.hit(this, player, entity, mx, my); }
}
