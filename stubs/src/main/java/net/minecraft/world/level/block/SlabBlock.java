// Stand-in for Minecraft's SlabBlock.
package net.minecraft.world.level.block;
import net.minecraft.world.level.block.state.*;
/**
 * Has no slab type or waterlogged property, unlike Minecraft's.
 */
public class SlabBlock extends Block {
    public SlabBlock(BlockBehaviour.Properties properties) { super(properties); }
}
