/*
 * Plain block with no behaviour of its own; the cable model connects to any neighbour of this
 * type.
 */
package mcjty.ariente.cables;

import net.minecraft.world.level.block.Block;

/**
 * Base of the net cable, connector and facade blocks. All their states share one
 * {@link GenericCableBakedModel}, which joins each to its cable-like neighbours.
 */
public class GenericCableBlock extends Block {

    public GenericCableBlock(final Properties properties) {
        super(properties);
    }
}
