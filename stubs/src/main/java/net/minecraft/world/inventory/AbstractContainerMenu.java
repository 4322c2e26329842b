// Stand-in for Minecraft's AbstractContainerMenu (no slots synced): members Ariente calls only.
package net.minecraft.world.inventory;
public class AbstractContainerMenu {
    public void broadcastChanges() {}
}
