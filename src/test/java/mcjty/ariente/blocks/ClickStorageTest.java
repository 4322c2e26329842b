package mcjty.ariente.blocks;

import static org.junit.jupiter.api.Assertions.*;

import mcjty.ariente.blocks.utility.*;
import mcjty.lib.network.ClientNetworking;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.core.Direction;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.Test;

/** B4: a creative click on the smelter's input takes one item, or all when sneaking. */
class ClickStorageTest {

    @Test
    void creativeClickTakesFromTheSlotUnderTheCursor() {
        Fixture f = new Fixture();
        ClientPlayNetworking.serverPlayer = f.player;
        f.player.setGameMode(GameType.CREATIVE);
        SmelterTile smelter = SmelterTest.smelter(f, 10);
        // Seen from the default front (north), x = 0.75 is the left (input) slot.
        Vec3 corner = Vec3.atLowerCornerOf(SmelterTest.POS);
        BlockHitResult hit = new BlockHitResult(corner.add(0.75, 0.5, 0), Direction.NORTH, SmelterTest.POS, false);
        int slot = BlockInventoryInteraction.getSlot(f.level, hit);
        assertEquals(SmelterTile.SLOT_INPUT, slot);

        ClientNetworking.sendToServer(new PacketClickStorage(SmelterTest.POS, slot));
        assertEquals(1, f.player.getInventory().getItem(0).getCount());
        f.player.setShiftKeyDown(true);
        ClientNetworking.sendToServer(new PacketClickStorage(SmelterTest.POS, slot));
        assertEquals(10, f.player.getInventory().getItem(0).getCount());
    }
}
