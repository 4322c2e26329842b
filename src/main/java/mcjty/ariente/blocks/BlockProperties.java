/*
 * Holds block state properties that several machine blocks reuse, so they all refer to one shared
 * instance.
 */
package mcjty.ariente.blocks;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** Block state properties shared by the machines. */
public final class BlockProperties {

    /** True while a machine consumed power this tick. */
    public static final BooleanProperty WORKING = BooleanProperty.create("working");

    private BlockProperties() {
    }
}
