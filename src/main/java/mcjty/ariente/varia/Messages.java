/*
 * One helper for telling a player something, so callers choose between chat and action bar with a
 * single flag.
 */
package mcjty.ariente.varia;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public final class Messages {

    private Messages() {
    }

    /** Tells the player; with status set the message goes to the action bar instead of the chat. */
    public static void player(Player player, Component message, boolean status) {
        player.displayClientMessage(message, status);
    }
}
