/*
 * Drives a creative left click from the client side against a real server smelter. Client packets
 * go to the fixture's server player, the client level gets a copy of the smelter's block state,
 * and the hit result aims at the input half of the front face. Each pass clicks, ticks the server
 * so it handles the packet, then checks the item count in hotbar slot 0.
 */
package mcjty.ariente.blocks;

import static org.junit.jupiter.api.Assertions.*;

import mcjty.ariente.TestMod;
import mcjty.ariente.blocks.utility.SmelterTile;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Direction;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.Test;

/** A creative click on the smelter's input takes one item, or all when sneaking. */
class ClickStorageTest {

    @Test
    void creativeClickTakesFromTheSlotUnderTheCursor() {
        TestMod.bootClient();
        Fixture f = new Fixture();
        // Client packets are delivered to this server player, so client clicks act on the server
        // inventory.
        ClientPlayNetworking.serverPlayer = f.player;
        f.player.setGameMode(GameType.CREATIVE);
        SmelterTest.smelter(f, 10);
        Minecraft mc = Minecraft.getInstance();
        mc.level = new ClientLevel(Level.OVERWORLD);
        // Copies the server block state, including its facing, so the client resolves the hit
        // against the same front.
        mc.level.setBlock(SmelterTest.POS, f.level.getBlockState(SmelterTest.POS), 3);
        mc.player = new LocalPlayer(mc.level, "tester");
        mc.player.setGameMode(GameType.CREATIVE);
        // Seen from the default front (north), x = 0.75 is the left (input) slot.
        Vec3 corner = Vec3.atLowerCornerOf(SmelterTest.POS);
        mc.hitResult = new BlockHitResult(corner.add(0.75, 0.5, 0), Direction.NORTH, SmelterTest.POS, false);
        // The counts add up in hotbar slot 0: the plain click takes 1 of the 10, then the sneaking
        // click takes the other 9, giving 10.
        for (int count : new int[] {1, 10}) {
            mc.startAttack();
            // One server tick is needed for the click packet to be handled before the count is
            // checked.
            f.tick(1);
            assertEquals(count, f.player.getInventory().getItem(0).getCount());
            f.player.setShiftKeyDown(true);
            mc.tick();
        }
    }
}
