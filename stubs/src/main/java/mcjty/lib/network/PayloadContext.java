// Small working replacement for mcjty.lib's PayloadContext.
package mcjty.lib.network;

import net.minecraft.world.entity.player.Player;

public record PayloadContext(Player player) {
    public void enqueueWork(Runnable work) { work.run(); }
}
