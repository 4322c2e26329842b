// Stand-in for Minecraft's BlockPlaceContext.
package net.minecraft.world.item.context;
import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;
public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) { super(level, player, hand, stack, hit); }
    /**
     * Treats only air as replaceable, where Minecraft asks the clicked state's canBeReplaced.
     */
    @Override public BlockPos getClickedPos() { BlockPos p = super.getClickedPos(); return getLevel().getBlockState(p).isAir() ? p : p.relative(getClickedFace()); }
}
