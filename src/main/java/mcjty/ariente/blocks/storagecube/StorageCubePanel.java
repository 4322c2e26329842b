/*
 * Holo component that draws a cube view as a grid of item cells and maps a cursor position to a
 * view index. cell gives every index a square in the 8 by 8 gui space, and slotAt scans those
 * squares. render draws each stack, highlighting the selected cell and the hovered one.
 */
package mcjty.ariente.blocks.storagecube;

import com.mojang.blaze3d.vertex.PoseStack;

import mcjty.ariente.blocks.storagecube.client.StorageCubeClient;
import mcjty.ariente.gui.client.InventoryRenderer;
import mcjty.hologui.api.IHoloGuiEntity;
import mcjty.hologui.gui.components.AbstractHoloComponent;
import mcjty.lib.client.RenderBufferSource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Holo view of a cube: its slots (10 columns, 20 for 120 slots) and below them the viewer's
 * slots 0-35 (hotbar last). It draws the client's copy of the view; clicks go through
 * StorageCubeClient.
 */
public class StorageCubePanel extends AbstractHoloComponent<StorageCubePanel> {

    private final StorageCubeTile tile;

    public StorageCubePanel(StorageCubeTile tile) {
        // Covers the whole 8 by 8 holo area, so its cells use gui units directly.
        super(0, 0, 8, 8);
        this.tile = tile;
    }

    /** The view index under x, y: cube slots first, then slots + player slot; -1 for none. */
    public static int slotAt(int slots, double x, double y) {
        // Linear scan over all cells where the first match wins; a shared edge belongs to the cell
        // to its right or below.
        for (int i = 0; i < slots + 36; i++) {
            double[] cell = cell(slots, i);
            if (x >= cell[0] && x < cell[0] + cell[2] && y >= cell[1] && y < cell[1] + cell[2]) {
                return i;
            }
        }
        return -1;
    }

    /** x, y and size of the cell of a view index. */
    static double[] cell(int slots, int index) {
        if (index < slots) {
            // Example: 120 slots use 20 columns of size 0.4, so index 25 sits at x 2.0, y 0.8 + 1
            // * 0.4 = 1.2.
            int columns = slots > 60 ? 20 : 10;
            double size = 8.0 / columns;
            return new double[]{index % columns * size, 0.8 + index / columns * size, size};
        }
        int slot = index - slots;
        // Player cells are 0.5 wide, nine to a row from y 6. Slots 9-35 fill rows 0-2, and hotbar
        // slots 0-8 go to row 3 at y 7.5.
        return new double[]{slot % 9 * 0.5, 6 + (slot < 9 ? 3 : slot / 9 - 1) * 0.5, 0.5};
    }

    @Override
    public void render(PoseStack ms, RenderBufferSource buf, Player player, IHoloGuiEntity entity, double cx, double cy) {
        StorageCubeClient.View view = StorageCubeClient.view(tile.getBlockPos(), ((Entity) entity).getId());
        int hovered = slotAt(view.slots, cx, cy);
        for (int i = 0; i < view.stacks.length; i++) {
            double[] cell = cell(view.slots, i);
            ItemStack stack = view.stacks[i];
            ms.pushPose();
            ms.translate(cell[0], cell[1], 0);
            // Cells are drawn at a base size of 0.8, so this scales them to fit: a 0.4 cell gets a
            // factor of 0.5.
            ms.scale((float) cell[2] / 0.8f, (float) cell[2] / 0.8f, 1);
            InventoryRenderer.cell(ms, buf, 0, 0, stack, stack.getCount(), i == view.selected || i == hovered);
            ms.popPose();
        }
    }
}
