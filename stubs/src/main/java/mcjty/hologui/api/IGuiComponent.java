// Small working replacement for hologui's IGuiComponent.
package mcjty.hologui.api;

import com.mojang.blaze3d.vertex.PoseStack;
import mcjty.lib.client.RenderBufferSource;
import net.minecraft.world.entity.player.Player;

public interface IGuiComponent<P extends IGuiComponent<P>> {
    P name(String name);
    String getName();
    P scale(float scale);
    default boolean isInside(double x, double y) { return false; }
    default void hit(Player player, IHoloGuiEntity entity, double x, double y) {}
    default void doubleClick(Player player, IHoloGuiEntity entity, double x, double y) {}
    default void render(PoseStack poseStack, RenderBufferSource buffer, Player player, IHoloGuiEntity entity, double cursorX, double cursorY) {}
}
