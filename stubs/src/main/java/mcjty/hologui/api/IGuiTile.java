// Small working replacement for hologui's IGuiTile.
package mcjty.hologui.api;

public interface IGuiTile {
    IGuiComponent<?> createGui(String tag, IGuiComponentRegistry registry);
    default void syncToClient() {}
}
