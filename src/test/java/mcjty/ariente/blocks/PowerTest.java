/*
 * Tests PowerReceiverSupport.consumePower against Fixture batteries: first with only a
 * neighbouring storage, then with a cable line reaching a distant one. The boolean argument
 * separates a real draw from a check, and a request larger than the total available must take
 * nothing.
 */
package mcjty.ariente.blocks;

import static org.junit.jupiter.api.Assertions.*;

import mcjty.ariente.power.PowerReceiverSupport;
import mcjty.ariente.setup.Registration;

import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.Test;

/** Power comes from storages beside the machine or on its cables; a check draws nothing; all or nothing. */
class PowerTest {
    static final BlockPos MACHINE = new BlockPos(0, 0, 0);

    @Test
    void drawsThroughCablesAllOrNothing() {
        Fixture f = new Fixture();
        Fixture.Battery beside = f.battery(MACHINE.north(), 30);
        Fixture.Battery remote = f.battery(new BlockPos(4, 0, 0), 50);
        // Without cables only the north battery counts; 30 is below 60, so the draw fails and
        // leaves it at 30.
        assertFalse(PowerReceiverSupport.consumePower(f.level, MACHINE, 60, true));
        assertEquals(30, beside.amount);

        for (int x = 1; x <= 3; x++) {
            // Cables at x = 1 and 3 with a connector at x = 2 link the machine to the battery at x
            // = 4.
            f.level.setBlock(new BlockPos(x, 0, 0), (x == 2 ? Registration.CONNECTOR : Registration.NETCABLE).get().defaultBlockState(), 3);
        }
        // Passing false only checks: 30 + 50 = 80 covers 60, and nothing is taken.
        assertTrue(PowerReceiverSupport.consumePower(f.level, MACHINE, 60, false));
        assertEquals(80, beside.amount + remote.amount, "a check draws nothing");
        assertTrue(PowerReceiverSupport.consumePower(f.level, MACHINE, 60, true));
        // 80 - 60 = 20 left, split across both storages.
        assertEquals(20, beside.amount + remote.amount);
        assertFalse(PowerReceiverSupport.consumePower(f.level, MACHINE, 60, true));
        // 20 is below 60, so this draw fails and the total stays at 20.
        assertEquals(20, beside.amount + remote.amount);
    }
}
