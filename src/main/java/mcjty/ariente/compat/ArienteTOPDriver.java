/*
 * Probe driver that adds one translated line, with getUsingPower as its argument, for a block
 * entity implementing IPowerUser; any other block adds nothing.
 */
package mcjty.ariente.compat;

import mcjty.ariente.power.IPowerUser;
import mcjty.lib.compat.theoneprobe.TOPDriver;

import net.minecraft.network.chat.Component;

/** Probe lines of the machines: the power they use this tick. */
public final class ArienteTOPDriver {

    public static final TOPDriver DRIVER = (player, level, state, pos, info) -> {
        if (level.getBlockEntity(pos) instanceof IPowerUser user) {
            info.accept(Component.translatable("message.ariente.using_power", user.getUsingPower()));
        }
    };

    private ArienteTOPDriver() {
    }
}
