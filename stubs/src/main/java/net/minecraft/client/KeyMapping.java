// Stand-in for Minecraft's KeyMapping: a pressed state and a click counter that tests set.
package net.minecraft.client;

public class KeyMapping {
    public boolean down;
    public int clickCount;
    /**
     * Arguments ignored; the game stores them all.
     */
    public KeyMapping(String name, int key, String category) {}
    public boolean isDown() { return down; }
    public void setDown(boolean down) { this.down = down; }
    public boolean consumeClick() { if (clickCount == 0) return false; clickCount--; return true; }
}
