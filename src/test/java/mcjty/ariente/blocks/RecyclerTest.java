/*
 * Exercises the recycler only through clicks on its holo gui, given as gui coordinates. A double
 * click inserts the hotbar item, 40 powered ticks turn it into dust in output slots 1 and 2,
 * another double click takes an output back, and the corner click toggles the help page. title()
 * reads the panel's first text, and StorageCubeTest reuses it.
 */
package mcjty.ariente.blocks;

import static org.junit.jupiter.api.Assertions.*;

import mcjty.ariente.Ariente;
import mcjty.ariente.blocks.utility.RecyclerTile;
import mcjty.ariente.setup.Registration;
import mcjty.hologui.api.components.*;
import mcjty.hologui.gui.HoloGuiEntity;
import mcjty.lib.container.IItemHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** Through its holo gui the recycler takes an item and gives back one batch's ingredients; its corner button opens help. */
class RecyclerTest {
    static final BlockPos POS = new BlockPos(1, 0, 1);

    @Test
    void recyclesOneBatchIntoItsIngredients() {
        Fixture f = new Fixture();
        RecyclerTile recycler = f.place(Registration.RECYCLER, POS);
        // 400 = 10 per tick for 40 ticks, the battery sitting under the recycler.
        f.battery(POS.below(), 10 * 40);
        f.player.getInventory().setItem(0, new ItemStack(Registration.ENERGY_HOLDER.get()));
        HoloGuiEntity holo = (HoloGuiEntity) Ariente.guiHandler.openHoloGui(f.level, POS, f.player);

        // Gui point (0.8, 5.0) takes the energy holder from hotbar slot 0 into the input.
        holo.doubleClick(f.player, 0.8, 5.0);
        assertTrue(f.player.getInventory().getItem(0).isEmpty());
        // After 39 ticks the item is still in the input; the 40th tick finishes the batch.
        f.tick(39);
        IItemHandler items = recycler.getAutomationHandler(null);
        assertEquals(1, items.getStackInSlot(RecyclerTile.SLOT_INPUT).getCount());
        f.tick(1);
        assertTrue(items.getStackInSlot(RecyclerTile.SLOT_INPUT).isEmpty());
        assertTrue(ItemStack.matches(new ItemStack(Registration.NEGARITE_DUST.get(), 8), items.getStackInSlot(1)));
        assertTrue(ItemStack.matches(new ItemStack(Registration.POSIRITE_DUST.get(), 8), items.getStackInSlot(2)));

        // Gui point (2.4, 1.7) moves the 8 negarite dust from output slot 1 into the player's now
        // empty slot 0.
        holo.doubleClick(f.player, 2.4, 1.7);
        assertTrue(items.getStackInSlot(1).isEmpty());
        assertTrue(ItemStack.matches(new ItemStack(Registration.NEGARITE_DUST.get(), 8), f.player.getInventory().getItem(0)));

        // The same corner click shows help, then restores the normal title.
        holo.click(f.player, 7.6, 0.2);
        assertEquals(Component.translatable("message.ariente.help.recycler").getString(), title(holo));
        holo.click(f.player, 7.6, 0.2);
        assertEquals(Component.translatable("block.ariente.recycler").getString(), title(holo));
    }

    static String title(HoloGuiEntity holo) {
        // The first IText child of the root panel; orElseThrow fails the test if the gui has no
        // text.
        return ((IPanel) holo.getGui()).getChildren().stream().filter(IText.class::isInstance).map(c -> ((IText) c).getText()).findFirst().orElseThrow();
    }
}
