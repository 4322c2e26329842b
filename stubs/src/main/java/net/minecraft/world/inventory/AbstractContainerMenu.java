// Stand-in for Minecraft's AbstractContainerMenu (no slots synced).
package net.minecraft.world.inventory;
public class AbstractContainerMenu {
    /**
     * Does nothing here; Minecraft's sends changed slots to its listeners.
     */
    public void broadcastChanges() {}
}
