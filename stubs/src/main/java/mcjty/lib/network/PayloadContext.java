// Small working replacement for mcjty.lib's PayloadContext: work runs at the receiving side's next tick.
package mcjty.lib.network;

import net.minecraft.client.Minecraft;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public record PayloadContext(Player player) {
    public void enqueueWork(Runnable work) {
        if (player instanceof ServerPlayer p) p.level().getServer().schedule(new TickTask(0, work)); else Minecraft.getInstance().execute(work);
    }
}
