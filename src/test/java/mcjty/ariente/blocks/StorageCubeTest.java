package mcjty.ariente.blocks;

import static org.junit.jupiter.api.Assertions.*;

import mcjty.ariente.*;
import mcjty.ariente.blocks.storagecube.*;
import mcjty.ariente.blocks.storagecube.PacketStorageCubeAction.Kind;
import mcjty.ariente.blocks.storagecube.client.StorageCubeClient;
import mcjty.ariente.setup.Registration;
import mcjty.hologui.gui.HoloGuiEntity;
import mcjty.lib.container.GenericItemHandler;
import mcjty.lib.network.ClientNetworking;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;

/** B3: a cube viewer moves, quick-moves and sorts only against its current view; a locked cube refuses. */
class StorageCubeTest {
    static final BlockPos POS = new BlockPos(1, 0, 1);

    @Test
    void viewerActsOnlyOnItsCurrentView() {
        TestMod.bootClient();
        Fixture f = new Fixture();
        ClientPlayNetworking.serverPlayer = f.player;
        StorageCubeTile cube = f.place(Registration.HOLO_STORAGE, POS);
        GenericItemHandler items = cube.getItems();
        items.setStackInSlot(0, new ItemStack(Items.DIAMOND, 5));
        HoloGuiEntity holo = (HoloGuiEntity) Ariente.guiHandler.openHoloGui(f.level, POS, f.player);
        int id = holo.getId();

        StorageCubeClient.View view = StorageCubeClient.view(POS, id);
        assertEquals(30 + 36, view.stacks.length);
        assertEquals(5, view.stacks[0].getCount());
        long stale = view.revision;
        StorageCubeClient.click(id, 0, true, false);
        StorageCubeClient.click(id, 1, true, false);
        assertEquals(5, items.getStackInSlot(1).getCount());
        assertEquals(5, view.stacks[1].getCount(), "refreshed");

        ClientNetworking.sendToServer(new PacketStorageCubeAction(POS, id, Kind.MOVE, stale, 1, 2, 5));
        assertTrue(items.getStackInSlot(2).isEmpty(), "stale revision");

        StorageCubeClient.click(id, 1, false, false);
        assertEquals(5, f.player.getInventory().getItem(0).getCount(), "quick move");
        assertEquals(5, view.stacks[30].getCount());

        items.setStackInSlot(3, new ItemStack(Items.STONE, 9));
        StorageCubeClient.click(id, -1, false, false);
        assertEquals(9, items.getStackInSlot(3).getCount(), "outdated view");
        StorageCubeClient.click(id, 30, false, false);
        StorageCubeClient.click(id, -1, false, true);
        assertEquals(9, items.getStackInSlot(0).getCount());
        assertEquals(5, items.getStackInSlot(1).getCount());

        cube.setLocked(true);
        assertFalse(holo.isAlive());
        ClientNetworking.sendToServer(new PacketStorageCubeAction(POS, id, Kind.QUICK_MOVE, view.revision, 0, -1, 9));
        assertEquals(9, items.getStackInSlot(0).getCount());
        assertEquals(4, items.insertItem(4, new ItemStack(Items.GLASS, 4), false).getCount());
    }

    @Test
    void sortMergesEqualStacksAndKeepsTheTotal() {
        Fixture f = new Fixture();
        StorageCubeTile cube = f.place(Registration.HOLO_STORAGE, POS);
        GenericItemHandler items = cube.getItems();
        items.setStackInSlot(2, new ItemStack(Items.STONE, 40));
        items.setStackInSlot(5, new ItemStack(Items.DIAMOND, 3));
        items.setStackInSlot(9, new ItemStack(Items.STONE, 40));

        StorageCubeSort.apply(items, false);
        assertTrue(ItemStack.matches(new ItemStack(Items.DIAMOND, 3), items.getStackInSlot(0)));
        assertTrue(ItemStack.matches(new ItemStack(Items.STONE, 64), items.getStackInSlot(1)));
        assertTrue(ItemStack.matches(new ItemStack(Items.STONE, 16), items.getStackInSlot(2)));
    }
}
