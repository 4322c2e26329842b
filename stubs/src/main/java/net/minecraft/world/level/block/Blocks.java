// Stand-in for Minecraft's Blocks (a few vanilla blocks, registered).
package net.minecraft.world.level.block;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.level.block.state.*;
/**
 * Registers only air, stone and glass, all with default properties.
 */
public final class Blocks {
    public static final Block AIR = register("air");
    public static final Block STONE = register("stone");
    public static final Block GLASS = register("glass");
    public static void bootstrap() {}
    private static Block register(String name) { return Registry.register(BuiltInRegistries.BLOCK, name, new Block(BlockBehaviour.Properties.of())); }
}
