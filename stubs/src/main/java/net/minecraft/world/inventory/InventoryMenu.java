// Stand-in for Minecraft's InventoryMenu: members Ariente calls only.
package net.minecraft.world.inventory;
public class InventoryMenu extends AbstractContainerMenu {
}
