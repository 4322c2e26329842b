/*
 * Covers two things about a machine's saved state. First, it survives a save and reload and
 * travels on the dropped item through the machine_data component, which generated loot tables copy
 * from the block entity. Second, an extreme-circuit flag in that component changes the tooltip and
 * makes the smelter work twice as fast at three times the power. SmelterTest.smelter supplies a
 * ready machine, and batteries are sized as power per tick times ticks.
 */
package mcjty.ariente.blocks;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.*;

import mcjty.ariente.TestMod;
import mcjty.ariente.blocks.utility.SmelterTile;
import mcjty.ariente.datagen.DataGenerationTest;
import mcjty.ariente.setup.Registration;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.storage.ValueInput;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Machine state survives save/load and travels on the item; tooltip lines; the extreme circuit is faster and costlier. */
class MachineStateTest {

    @Test
    void stateSurvivesSaveAndTravelsOnTheItem(@TempDir Path out) throws Exception {
        Fixture f = new Fixture();
        SmelterTile smelter = SmelterTest.smelter(f, 3);
        // 80 = 20 per tick for 4 ticks, so the smelter is saved partway through a smelt.
        f.battery(SmelterTest.POS.east(), 20 * 4);
        f.tick(4);
        CompoundTag saved = smelter.saveWithoutMetadata(f.level.registryAccess());
        // Runs data generation into the temp dir and checks that the smelter loot table copies
        // ariente:machine_data from the block entity.
        DataGenerationTest.generate(out);
        assertTrue(DataGenerationTest.json(out, "data/ariente/loot_table/blocks/smelter.json").toString()
                .contains("{\"function\":\"minecraft:copy_components\",\"source\":\"block_entity\",\"include\":[\"ariente:machine_data\"]}"));
        ItemStack item = new ItemStack(Registration.SMELTER.get());
        // Builds the item a broken smelter would drop by copying the tile's machine_data component
        // onto a fresh stack.
        item.set(Registration.MACHINE_DATA.get(), smelter.collectComponents().get(Registration.MACHINE_DATA.get()));

        f.level.removeBlock(SmelterTest.POS, false);
        SmelterTile loaded = f.place(Registration.SMELTER, SmelterTest.POS);
        // Loads the saved tag into a freshly placed tile, so any state that is not saved would be
        // lost.
        loaded.loadWithComponents(new ValueInput(saved, f.level.registryAccess()));
        assertEquals(3, loaded.getStack(SmelterTile.SLOT_INPUT).getCount());
        // 6 more ticks at 20 each: 4 saved plus 6 new makes the 10 powered ticks one ingot needs.
        f.battery(SmelterTest.POS.east(), 20 * 6);
        f.tick(6);
        assertEquals(1, loaded.getStack(SmelterTile.SLOT_OUTPUT).getCount(), "4 saved + 6 new ticks");

        f.level.removeBlock(SmelterTest.POS, false);
        SmelterTile placed = f.place(Registration.SMELTER, SmelterTest.POS);
        // Placing from the item must restore the 3 raw iron taken before the reload.
        placed.applyComponentsFromItemStack(item);
        assertEquals(3, placed.getStack(SmelterTile.SLOT_INPUT).getCount());
        // A plain machine item carries no extreme flag.
        assertFalse(ExtremeMachineTile.hasExtremeCircuit(item));
    }

    @Test
    void extremeCircuitShowsAndDoublesSpeedForTriplePower() {
        TestMod.bootClient();
        Fixture f = new Fixture();
        // Hand-builds machine_data with the flag at Info.extremeCircuit, the path the tooltip and
        // the tile read it from.
        CompoundTag info = new CompoundTag();
        info.putBoolean("extremeCircuit", true);
        CompoundTag data = new CompoundTag();
        data.put("Info", info);
        ItemStack item = new ItemStack(Registration.SMELTER.get());
        item.set(Registration.MACHINE_DATA.get(), CustomData.of(data));
        Component extreme = Component.translatable("message.ariente.extreme_circuit.upgraded");
        // Without shift the tooltip shows the shift hint and then the extreme line; with shift the
        // header replaces the hint.
        assertEquals(List.of(Component.translatable("message.ariente.shiftmessage"), extreme), tooltip(item));
        Minecraft.getInstance().shiftDown = true;
        assertEquals(List.of(Component.translatable("block.ariente.smelter.header"), extreme), tooltip(item));
        // shiftDown is a field on the shared Minecraft instance, so it is reset to keep it from
        // leaking into other tests.
        Minecraft.getInstance().shiftDown = false;

        SmelterTile smelter = SmelterTest.smelter(f, 0);
        smelter.applyComponentsFromItemStack(item);
        smelter.getAutomationHandler(Direction.UP).insertItem(0, new ItemStack(Items.RAW_IRON, 3), false);
        // 300 = three times 20 per tick over 5 ticks; at double speed one ingot takes 5 ticks
        // instead of 10, and the battery ends exactly empty.
        Fixture.Battery battery = f.battery(SmelterTest.POS.east(), 60 * 5);
        f.tick(5);
        assertEquals(1, smelter.getStack(SmelterTile.SLOT_OUTPUT).getCount());
        assertEquals(0, battery.amount);
    }

    private static List<Component> tooltip(ItemStack item) {
        List<Component> lines = new ArrayList<>();
        // The listener fills the list directly; the two null arguments show the lines depend only
        // on the stack.
        ItemTooltipCallback.EVENT.invoker().getTooltip(item, null, null, lines);
        return lines;
    }
}
