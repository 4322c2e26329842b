/*
 * Draws the viewing player's 36 main inventory slots as a grid of item cells, with a hint text
 * above, and marks the cell under the cursor. Each cell is drawn through InventoryRenderer.cell.
 */
package mcjty.ariente.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import mcjty.ariente.client.ArienteRenderHelper;
import mcjty.ariente.gui.client.InventoryRenderer;
import mcjty.hologui.api.IHoloGuiEntity;
import mcjty.hologui.gui.components.HoloPlayerSlots;
import mcjty.lib.client.RenderBufferSource;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The viewer's inventory slots 0-35 (9 by 4 cells of 0.8, hotbar first) below a hint line. */
public class PlayerInventoryPanel extends HoloPlayerSlots {

    private final String hint;

    public PlayerInventoryPanel(String hint) {
        // 7.2 by 3.2 is exactly 9 by 4 cells of 0.8, so the slot maths in render matches the
        // panel's bounds.
        super(0.4, 4.6, 7.2, 3.2);
        this.hint = hint;
    }

    @Override
    public void render(PoseStack ms, RenderBufferSource buf, Player player, IHoloGuiEntity entity, double cx, double cy) {
        ms.pushPose();
        ms.translate(x, y - 0.4, 0);
        ms.scale(0.02f, 0.02f, 0.02f);
        ArienteRenderHelper.text(ms, buf, hint, 0, 0, 0xffffffff, false, 0xF000F0);
        ms.popPose();
        // Cursor to slot: at 1.7 right and 0.9 down from the corner, row 1 and column 2 give slot
        // 1 * 9 + 2 = 11. Outside the panel the value is -1, which matches no slot.
        int hovered = isInside(cx, cy) ? (int) ((cy - y) / 0.8) * 9 + (int) ((cx - x) / 0.8) : -1;
        for (int slot = 0; slot < 36; slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            InventoryRenderer.cell(ms, buf, x + slot % 9 * 0.8, y + slot / 9 * 0.8, stack, stack.getCount(), slot == hovered);
        }
    }
}
