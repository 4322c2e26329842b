/*
 * Tests the smelter's power use. smelter() registers a raw-iron smelting recipe, places the
 * machine and feeds raw iron from the top, and several other tests call it too. A battery beside
 * it holds 15 ticks of power, so the machine smelts one ingot, reports its draw to the probe and
 * the WORKING property, then stalls when the power runs out partway through a second smelt.
 */
package mcjty.ariente.blocks;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import mcjty.ariente.blocks.utility.SmelterTile;
import mcjty.ariente.setup.Registration;
import mcjty.theoneprobe.TheOneProbe;

import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import org.junit.jupiter.api.Test;

/** The smelter smelts with power drawn from a storage, shown on the probe, and stops without it. */
class SmelterTest {
    static final BlockPos POS = new BlockPos(1, 0, 1);

    /**
     * Adds the recipe to this fixture's own recipe manager on every call; 10 matches the ten
     * powered ticks after which one ingot appears.
     */
    static SmelterTile smelter(Fixture f, int rawIron) {
        f.server.getRecipeManager().add(new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, Identifier.withDefaultNamespace("iron")),
                new SmeltingRecipe(Ingredient.of(Items.RAW_IRON), new ItemStack(Items.IRON_INGOT), 10)));
        SmelterTile smelter = f.place(Registration.SMELTER, POS);
        // Input goes in from the top face; output comes out at the bottom, as the last assertion
        // checks.
        smelter.getAutomationHandler(Direction.UP).insertItem(0, new ItemStack(Items.RAW_IRON, rawIron), false);
        return smelter;
    }

    @Test
    void smeltsWithPowerAndStopsWithout() {
        Fixture f = new Fixture();
        SmelterTile smelter = smelter(f, 3);
        // 300 = 20 per tick for 15 ticks.
        Fixture.Battery battery = f.battery(POS.east(), 20 * 15);

        // 10 ticks draw 200, leaving 100, and finish the first ingot.
        f.tick(10);
        assertEquals(1, smelter.getStack(SmelterTile.SLOT_OUTPUT).getCount());
        assertEquals(20, smelter.getUsingPower());
        // Standing above the block at its centre with pitch 90 looks straight down onto it, which
        // the probe needs.
        f.player.moveTo(1.5, 2, 1.5, 0, 90);
        assertEquals(List.of(Component.translatable("message.ariente.using_power", 20L)), new TheOneProbe().probe(f.player), "looking down at it");
        assertTrue(smelter.getBlockState().getValue(BlockProperties.WORKING));
        assertEquals(100, battery.amount);

        // The remaining 100 covers only 5 of the 10 ticks a second ingot needs, so output stays at
        // 1 and the machine stops working.
        f.tick(10);
        assertEquals(1, smelter.getStack(SmelterTile.SLOT_OUTPUT).getCount(), "power for 5 more ticks only");
        assertEquals(0, smelter.getUsingPower());
        assertFalse(smelter.getBlockState().getValue(BlockProperties.WORKING));
        assertEquals(0, battery.amount);
        assertEquals(1, smelter.getAutomationHandler(Direction.DOWN).extractItem(0, 64, false).getCount(), "output at the bottom");
    }
}
