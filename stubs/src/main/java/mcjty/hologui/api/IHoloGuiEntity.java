// Small working replacement for hologui's IHoloGuiEntity.
package mcjty.hologui.api;

public interface IHoloGuiEntity {
    String getGuiId();
    void switchTag(String tag);
}
