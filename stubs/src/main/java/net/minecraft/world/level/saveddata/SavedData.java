// Stand-in for Minecraft's SavedData; the host writes dirty data with the world save, which is not stood in.
package net.minecraft.world.level.saveddata;
public abstract class SavedData {
    /**
     * Empty here; Minecraft marks the data dirty.
     */
    public void setDirty() {}
}
