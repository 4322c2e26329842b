/*
 * Draws a grid of item cells over a run of consecutive slots in an item handler, and maps a cursor
 * position to one of those slots. Cells are 0.8 units square and laid out row by row from slot
 * first, so the hover lookup and the drawing loop use the same slot formula. The returned index is
 * the absolute slot in the handler, not a position within the grid.
 */
package mcjty.ariente.blocks.utility;

import com.mojang.blaze3d.vertex.PoseStack;

import mcjty.ariente.gui.client.InventoryRenderer;
import mcjty.hologui.api.IHoloGuiEntity;
import mcjty.hologui.gui.components.HoloSlots;
import mcjty.lib.client.RenderBufferSource;
import mcjty.lib.container.IItemHandler;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Grid of item cells showing a range of the recycler's slots, starting at {@code first}.
 * <p>
 * Interaction (double-click) is handled by callbacks registered by the owning tile, so this
 * component only maps the cursor to a slot and draws the cells.
 */
public class RecyclerSlots extends HoloSlots {

    private final IItemHandler items;
    private final int first;
    private final int columns;
    private final int rows;

    public RecyclerSlots(double x, double y, IItemHandler items, int first, int columns, int rows) {
        super(x, y, columns * 0.8, rows * 0.8);
        this.items = items;
        this.first = first;
        this.columns = columns;
        this.rows = rows;
        itemHandler(items);
        exactView();
    }

    protected Pair<ItemStack, Integer> getSelectedPair(Player player, double xmouse, double ymouse) {
        // Floor rather than truncation keeps points just left of or above the grid negative, so
        // they fail the bounds test; e.g. x=2, xmouse=3.7 gives 1.7/0.8=2.125, column 2.
        int col = (int) Math.floor((xmouse - x) / 0.8);
        int row = (int) Math.floor((ymouse - y) / 0.8);
        if (col >= 0 && col < columns && row >= 0 && row < rows) {
            // Row-major index: with first=1 and 5 columns, row 1 column 2 is slot 1+5+2=8.
            int slot = first + row * columns + col;
            return Pair.of(items.getStackInSlot(slot), slot);
        }
        // -1 means no cell is hovered; render compares it with real slot numbers, so it highlights
        // nothing.
        return Pair.of(ItemStack.EMPTY, -1);
    }

    public void render(PoseStack matrixStack, RenderBufferSource vertexBuffer, Player player, IHoloGuiEntity tileEntity, double xmouse, double ymouse) {
        Pair<ItemStack, Integer> pair = getSelectedPair(player, xmouse, ymouse);
        int cur = pair.getRight();
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                int slot = first + row * columns + col;
                ItemStack stack = items.getStackInSlot(slot);
                // A cell is highlighted when it is the inherited selected slot or the slot under
                // the cursor.
                InventoryRenderer.cell(matrixStack, vertexBuffer, x + col * 0.8, y + row * 0.8, stack, stack.getCount(),
                        selected == slot || cur == slot);
            }
        }
    }
}
