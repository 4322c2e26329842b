/*
 * Block item for the facade block, whose stack records by id which block it imitates.
 */
package mcjty.ariente.facade;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Item of the facade block. The stack names the block it mimics. */
public class FacadeItemBlock extends BlockItem {

    public FacadeItemBlock(final Block block, final Properties properties) {
        super(block, properties);
    }

    /**
     * The default state of the block whose id is the "mimic" string of the stack's custom data;
     * stone when there is none.
     */
    public static BlockState getMimicBlock(final ItemStack stack) {
        // Missing custom data or a missing mimic key falls back to stone. Only the default state
        // is returned, so any block state properties are not kept.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getString("mimic")
                .map(id -> BuiltInRegistries.BLOCK.getValue(Identifier.parse(id)))
                .orElse(Blocks.STONE).defaultBlockState();
    }
}
