// Stand-in for Minecraft's BlockStateProperties.
package net.minecraft.world.level.block.state.properties;
import net.minecraft.core.*;
public final class BlockStateProperties {
    /**
     * Only HORIZONTAL_FACING is defined, while Minecraft's defines many more.
     */
    public static final EnumProperty<Direction> HORIZONTAL_FACING = EnumProperty.create("facing", Direction.class, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
}
