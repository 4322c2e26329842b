/*
 * Runs a server storage cube against a client view of it. The server opens the holo, the client
 * level gets a twin entity with the same id, and StorageCubeClient.view tracks that cube and holo.
 * Each f.tick followed by mc.tick carries actions to the server and a refreshed view back. Actions
 * carry the view's revision, and the server refuses stale ones, outdated sorts and anything on a
 * locked cube. The second test checks the sort on its own.
 */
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
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import org.junit.jupiter.api.Test;

/** A cube viewer moves, quick-moves and sorts only against its current view, its help corner left to the holo; a locked cube refuses. */
class StorageCubeTest {
    static final BlockPos POS = new BlockPos(1, 0, 1);

    @Test
    void viewerActsOnlyOnItsCurrentView() {
        TestMod.bootClient();
        Fixture f = new Fixture();
        // Client packets reach this server player.
        ClientPlayNetworking.serverPlayer = f.player;
        StorageCubeTile cube = f.place(Registration.HOLO_STORAGE, POS);
        GenericItemHandler items = cube.getItems();
        items.setStackInSlot(0, new ItemStack(Items.DIAMOND, 5));
        HoloGuiEntity holo = (HoloGuiEntity) Ariente.guiHandler.openHoloGui(f.level, POS, f.player);
        int id = holo.getId();
        Minecraft mc = Minecraft.getInstance();
        mc.level = new ClientLevel(Level.OVERWORLD);
        // The client twin must share the server holo's entity id, since client clicks and hits
        // find the holo by id.
        HoloGuiEntity seen = new HoloGuiEntity(mc.level);
        seen.setId(id);
        mc.level.addFreshEntity(seen);

        StorageCubeClient.View view = StorageCubeClient.view(POS, id);
        f.tick(1);
        mc.tick();
        // 30 cube slots followed by the 36 player inventory slots, so view index 30 is the
        // player's slot 0.
        assertEquals(30 + 36, view.stacks.length);
        assertEquals(5, view.stacks[0].getCount());
        // This revision predates the move below, which makes it stale for the packet sent later.
        long stale = view.revision;
        // These two clicks move the five diamonds from slot 0 to slot 1, and the view is refreshed
        // after the ticks.
        StorageCubeClient.click(id, 0, true, false);
        StorageCubeClient.click(id, 1, true, false);
        f.tick(1);
        mc.tick();
        assertEquals(5, items.getStackInSlot(1).getCount());
        assertEquals(5, view.stacks[1].getCount(), "refreshed");

        // A MOVE from slot 1 to 2 sent with the old revision must be ignored.
        ClientNetworking.sendToServer(new PacketStorageCubeAction(POS, id, Kind.MOVE, stale, 1, 2, 5));
        f.tick(1);
        assertTrue(items.getStackInSlot(2).isEmpty(), "stale revision");

        // With the first flag false the click quick-moves slot 1 to the player's slot 0, seen at
        // view index 30.
        StorageCubeClient.click(id, 1, false, false);
        f.tick(1);
        mc.tick();
        assertEquals(5, f.player.getInventory().getItem(0).getCount(), "quick move");
        assertEquals(5, view.stacks[30].getCount());

        // Changed on the server only, so the client view is out of date until the next refresh.
        items.setStackInSlot(3, new ItemStack(Items.STONE, 9));
        seen.setPos(holo.position());
        mc.hitResult = new EntityHitResult(seen);
        mc.player = new LocalPlayer(mc.level, "tester");
        // Stands two blocks back along z with the eyes level with the holo, so the entity hit
        // lands at its centre.
        mc.player.setPos(holo.getX(), holo.getY() - mc.player.getEyeHeight(), holo.getZ() - 2);
        // A sort asked for from an outdated view is refused, so the stone stays in slot 3.
        mc.startUseItem();
        f.tick(1);
        mc.tick();
        assertEquals(9, items.getStackInSlot(3).getCount(), "outdated view");
        // Clicking view slot 30 sends the player's diamonds back into the cube, and the refresh
        // makes the view current.
        StorageCubeClient.click(id, 30, false, false);
        f.tick(1);
        mc.tick();
        mc.player.setShiftKeyDown(true);
        // The sneaking sort puts the stone first: 9 in slot 0 and the 5 diamonds in slot 1.
        mc.startUseItem();
        f.tick(1);
        assertEquals(9, items.getStackInSlot(0).getCount());
        assertEquals(5, items.getStackInSlot(1).getCount());
        // Refreshes the view so the next use is not refused as outdated.
        mc.tick();
        mc.player.setShiftKeyDown(false);
        // Moves the eyes by these offsets so the ray hits the holo's help corner; a use there is
        // left to the holo.
        mc.player.setPos(holo.getX() - 0.45, holo.getY() + 0.475 - mc.player.getEyeHeight(), holo.getZ() - 2);
        mc.startUseItem();
        f.tick(1);
        assertEquals(9, items.getStackInSlot(0).getCount(), "help corner does not sort");
        // Back at the centre a plain use sorts by name, so diamonds come first.
        mc.player.setPos(holo.getX(), holo.getY() - mc.player.getEyeHeight(), holo.getZ() - 2);
        mc.startUseItem();
        f.tick(1);
        assertEquals(5, items.getStackInSlot(0).getCount(), "sorted by name");
        mc.tick();
        // The corner toggles the help page on and then off again.
        holo.click(f.player, 7.6, 0.2);
        assertEquals(Component.translatable("message.ariente.help.holo_storage").getString(), RecyclerTest.title(holo));
        holo.click(f.player, 7.6, 0.2);

        // Locking closes the open holo.
        cube.setLocked(true);
        assertFalse(holo.isAlive());
        // Even with the current revision a quick move on a locked cube does nothing, so slot 0
        // keeps its 5.
        ClientNetworking.sendToServer(new PacketStorageCubeAction(POS, id, Kind.QUICK_MOVE, view.revision, 0, -1, 5));
        f.tick(1);
        assertEquals(5, items.getStackInSlot(0).getCount());
        // A locked cube rejects insertion and returns all 4 glass as the remainder.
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

        // 40 + 40 stone merge into 64 and 16 after the 3 diamonds; the total of 80 is kept.
        StorageCubeSort.apply(items, false);
        assertTrue(ItemStack.matches(new ItemStack(Items.DIAMOND, 3), items.getStackInSlot(0)));
        assertTrue(ItemStack.matches(new ItemStack(Items.STONE, 64), items.getStackInSlot(1)));
        assertTrue(ItemStack.matches(new ItemStack(Items.STONE, 16), items.getStackInSlot(2)));
    }
}
