/*
 * In creative mode, a left click aimed at a block storage slot is canceled and sent to the server
 * as a PacketClickStorage. A latch then cancels further attack gestures until tick sees the attack
 * key released, a screen open, or no player or level, so holding the button down sends one packet.
 */
package mcjty.ariente.client;

import mcjty.ariente.blocks.utility.BlockInventoryInteraction;
import mcjty.ariente.blocks.utility.PacketClickStorage;
import mcjty.lib.network.ClientNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.BlockHitResult;

public class BlockInventoryInput {

    private static boolean consumingAttack = false;

    public static void attack(InputGesture event) {
        if (!event.isAttack()) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        // While latched, repeat attacks from the held button are swallowed without another packet.
        if (consumingAttack) {
            event.setCanceled(true);
            event.setSwingHand(false);
            return;
        }

        if (mc.player == null || mc.level == null || mc.gui.screen() != null || !mc.player.isCreative()) {
            return;
        }

        if (mc.hitResult instanceof BlockHitResult hit) {
            int slot = BlockInventoryInteraction.getSlot(mc.level, hit);
            // A negative slot means the hit block has no storage slot there, so the attack passes
            // on unchanged.
            if (slot >= 0) {
                consumingAttack = true;
                event.setCanceled(true);
                event.setSwingHand(false);
                ClientNetworking.sendToServer(new PacketClickStorage(hit.getBlockPos(), slot));
            }
        }
    }

    public static void tick() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null || mc.gui.screen() != null || !mc.options.keyAttack.isDown()) {
            consumingAttack = false;
        }
    }
}
