// Stand-in for Minecraft's Items (a few vanilla items, registered).
package net.minecraft.world.item;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.level.block.*;
/**
 * Registers only six items, where Minecraft's Items registers every vanilla item.
 */
public final class Items {
    public static final Item AIR = block(Blocks.AIR);
    public static final Item STONE = block(Blocks.STONE);
    public static final Item IRON_INGOT = item("iron_ingot");
    public static final Item RAW_IRON = item("raw_iron");
    public static final Item DIAMOND = item("diamond");
    public static final Item GLASS = block(Blocks.GLASS);
    public static void bootstrap() {}
    private static Item item(String name) { return Registry.register(BuiltInRegistries.ITEM, name, new Item(new Item.Properties())); }
    private static Item block(Block block) { return Registry.register(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK.getKey(block), new BlockItem(block, new Item.Properties())); }
}
