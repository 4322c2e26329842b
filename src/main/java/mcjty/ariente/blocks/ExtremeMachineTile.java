/*
 * Base for machines whose extreme circuit flag scales their work. operationSpeed and powerCost
 * hand subclasses the multiplier to apply: 2 and 3 when the flag is set, 1 otherwise. The flag is
 * saved to and loaded from the Info compound of the tag. hasExtremeCircuit reads the same path
 * from a machine item's data, so an item can be checked without placing it.
 */
package mcjty.ariente.blocks;

import mcjty.ariente.setup.Registration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Machine that can carry an extreme circuit: it then works SPEED times as fast for COST times the
 * power. The flag lives in the saved info, so it travels with the machine's item.
 */
public class ExtremeMachineTile extends ArienteBlockEntity {

    public static final int SPEED = 2;
    public static final int COST = 3;

    private boolean extremeCircuit;

    protected ExtremeMachineTile(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** True if the machine item's saved state holds an extreme circuit. */
    public static boolean hasExtremeCircuit(ItemStack stack) {
        CustomData data = stack.get(Registration.MACHINE_DATA.get());
        // A missing component, a missing Info compound or a missing key all give false.
        return data != null && data.copyTag().getCompoundOrEmpty("Info").getBooleanOr("extremeCircuit", false);
    }

    protected long powerCost(long base) {
        // Example: a base cost of 100 becomes 300 with the circuit installed.
        return extremeCircuit ? base * COST : base;
    }

    protected int operationSpeed() {
        return extremeCircuit ? SPEED : 1;
    }

    @Override
    protected void saveInfo(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveInfo(tag, provider);
        // Only true is written; loading reads a missing key as false, so both states survive a
        // save and load.
        if (extremeCircuit) {
            getOrCreateInfo(tag).putBoolean("extremeCircuit", true);
        }
    }

    @Override
    protected void loadInfo(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadInfo(tag, provider);
        extremeCircuit = tag.getCompoundOrEmpty("Info").getBooleanOr("extremeCircuit", false);
    }
}
