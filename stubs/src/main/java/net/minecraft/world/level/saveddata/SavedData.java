// Stand-in for Minecraft's SavedData.
package net.minecraft.world.level.saveddata;
public abstract class SavedData {
    public void setDirty() { setDirty(true); }
    public void setDirty(boolean dirty) {}
}
