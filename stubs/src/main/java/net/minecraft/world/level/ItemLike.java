// Stand-in for Minecraft's ItemLike: members Ariente calls only.
package net.minecraft.world.level;
import net.minecraft.world.item.*;
public interface ItemLike {
    Item asItem();
}
