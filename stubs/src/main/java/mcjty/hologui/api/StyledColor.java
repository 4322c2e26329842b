// Small working replacement for hologui's StyledColor.
package mcjty.hologui.api;

public enum StyledColor {
    LABEL(0xff88ccff);
    private final int color;
    StyledColor(int color) { this.color = color; }
    public int getColor() { return color; }
}
