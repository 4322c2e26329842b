// Small working replacement for mcjty.lib's BaseBlock: facing, block entity, ticker, clicks, tooltip, probe lines.
package mcjty.lib.blocks;

import java.util.function.Consumer;
import mcjty.lib.builder.BlockBuilder;
import mcjty.lib.compat.theoneprobe.TOPDriver;
import mcjty.lib.tileentity.TickingTileEntity;
import mcjty.theoneprobe.api.IProbeInfoAccessor;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;

public class BaseBlock extends Block implements EntityBlock, IProbeInfoAccessor {
    private final BlockBuilder builder;

    static {
        // As the library does on the client: an item's tooltip gets its block's info lines, the shift ones while Shift is down.
        ItemTooltipCallback.EVENT.register((stack, context, flag, lines) -> {
            if (stack.getItem() instanceof BlockItem item && item.getBlock() instanceof BaseBlock block) block.addInformation(lines::add, Minecraft.getInstance().hasShiftDown());
        });
    }

    public BaseBlock(BlockBuilder builder) {
        super(builder.getProperties());
        this.builder = builder;
    }

    public RotationType getRotationType() { return RotationType.HORIZROTATION; }
    public TOPDriver getProbeDriver() { return builder.getTopDriver(); }

    /**
     * The One Probe's IProbeInfoAccessor passes a ProbeMode, an IProbeInfo to fill and hit data,
     * but here the probe lines go to a Consumer as text components.
     */
    @Override
    public void addProbeInfo(Player player, Level level, BlockState state, BlockPos pos, Consumer<Component> info) {
        if (getProbeDriver() != null) getProbeDriver().addProbeInfo(player, level, state, pos, info);
    }

    public Direction getFrontDirection(BlockState state) {
        return getRotationType() == RotationType.HORIZROTATION ? state.getValue(BlockStateProperties.HORIZONTAL_FACING) : Direction.NORTH;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> stateBuilder) {
        if (getRotationType() == RotationType.HORIZROTATION) stateBuilder.add(BlockStateProperties.HORIZONTAL_FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState state = defaultBlockState();
        return getRotationType() == RotationType.HORIZROTATION ? state.setValue(BlockStateProperties.HORIZONTAL_FACING, context.getHorizontalDirection().getOpposite()) : state;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return builder.getTileEntitySupplier().apply(pos, state); }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return level.isClientSide() ? null : (l, pos, s, be) -> { if (be instanceof TickingTileEntity tile) tile.tickServer(); };
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return activate(state, level, pos, player, hand, hit);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return activate(state, level, pos, player, InteractionHand.MAIN_HAND, hit);
    }

    private InteractionResult activate(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return level.getBlockEntity(pos) instanceof TickingTileEntity tile ? tile.onBlockActivated(state, player, hand, hit) : InteractionResult.PASS;
    }

    public void addInformation(Consumer<Component> tooltip, boolean shift) {
        (shift ? builder.getInfoShift() : builder.getInfo()).forEach(line -> tooltip.accept(line.text(this)));
    }
}
