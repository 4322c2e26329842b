// Small working replacement for mcjty.lib's BlockBuilder.
package mcjty.lib.builder;

import java.util.List;
import java.util.function.BiFunction;
import mcjty.lib.compat.theoneprobe.TOPDriver;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.*;

public class BlockBuilder {
    private BlockBehaviour.Properties properties = BlockBehaviour.Properties.of();
    private List<TooltipBuilder.InfoLine> info = List.of();
    private List<TooltipBuilder.InfoLine> infoShift = List.of();
    private TOPDriver topDriver;
    private BiFunction<BlockPos, BlockState, ? extends BlockEntity> tileEntitySupplier;

    public BlockBuilder properties(BlockBehaviour.Properties properties) { this.properties = properties; return this; }
    public BlockBuilder info(TooltipBuilder.InfoLine... lines) { info = List.of(lines); return this; }
    public BlockBuilder infoShift(TooltipBuilder.InfoLine... lines) { infoShift = List.of(lines); return this; }
    public BlockBuilder topDriver(TOPDriver driver) { topDriver = driver; return this; }
    public BlockBuilder tileEntitySupplier(BiFunction<BlockPos, BlockState, ? extends BlockEntity> supplier) { tileEntitySupplier = supplier; return this; }

    public BlockBehaviour.Properties getProperties() { return properties; }
    public List<TooltipBuilder.InfoLine> getInfo() { return info; }
    public List<TooltipBuilder.InfoLine> getInfoShift() { return infoShift; }
    public TOPDriver getTopDriver() { return topDriver; }
    public BiFunction<BlockPos, BlockState, ? extends BlockEntity> getTileEntitySupplier() { return tileEntitySupplier; }
}
