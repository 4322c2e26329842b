// Stand-in for Minecraft's InventoryMenu.
package net.minecraft.world.inventory;
public class InventoryMenu extends AbstractContainerMenu {
}
