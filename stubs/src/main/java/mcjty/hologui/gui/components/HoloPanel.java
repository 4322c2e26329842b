// Small working replacement for hologui's panel.
package mcjty.hologui.gui.components;

import java.util.*;
import mcjty.hologui.api.*;
import mcjty.hologui.api.components.IPanel;
import net.minecraft.world.entity.player.Player;

public class HoloPanel extends AbstractHoloComponent<IPanel> implements IPanel {
    private final List<IGuiComponent<?>> children = new ArrayList<>();
    public HoloPanel(double x, double y, double w, double h) { super(x, y, w, h); }
    @Override public IPanel add(IGuiComponent<?> component) { children.add(component); return this; }
    @Override public List<IGuiComponent<?>> getChildren() { return children; }
    @Override public void hit(Player player, IHoloGuiEntity entity, double mx, double my) {
        for (IGuiComponent<?> child : List.copyOf(children)) if (child.isInside(mx, my)) child.hit(player, entity, mx, my);
    }
    @Override public void doubleClick(Player player, IHoloGuiEntity entity, double mx, double my) {
        for (IGuiComponent<?> child : List.copyOf(children)) if (child.isInside(mx, my)) child.doubleClick(player, entity, mx, my);
    }
}
