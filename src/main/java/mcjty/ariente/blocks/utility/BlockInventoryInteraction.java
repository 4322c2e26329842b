/*
 * Finds the block entity at the clicked position. When it is a SmelterTile, that tile maps the hit
 * to a slot index; in every other case, including an empty position, the result is -1.
 */
package mcjty.ariente.blocks.utility;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/** Maps a click on a block face to one of the block's slots. */
public final class BlockInventoryInteraction {

    private BlockInventoryInteraction() {
    }

    /** The slot under the hit, or -1 if the block shows no slot there. */
    public static int getSlot(Level level, BlockHitResult hit) {
        return level.getBlockEntity(hit.getBlockPos()) instanceof SmelterTile tile ? tile.getSlot(hit) : -1;
    }
}
