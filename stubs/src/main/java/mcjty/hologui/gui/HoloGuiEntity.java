// Small working replacement for hologui's HoloGuiEntity.
package mcjty.hologui.gui;

import mcjty.hologui.api.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class HoloGuiEntity extends Entity implements IHoloGuiEntity {
    public static final EntityType<HoloGuiEntity> TYPE = new EntityType<>(HoloGuiEntity::new);
    private BlockPos guiTile;
    private String tag = "";
    private String guiId = "";
    private IGuiComponent<?> gui;

    public HoloGuiEntity(EntityType<? extends HoloGuiEntity> type, Level level) { super(type, level); }
    public HoloGuiEntity(Level level) { this(TYPE, level); }

    void bind(BlockPos guiTile, String tag, String guiId, IGuiComponent<?> gui) { this.guiTile = guiTile; this.tag = tag; this.guiId = guiId; this.gui = gui; }
    public BlockPos getGuiTile() { return guiTile; }
    public String getTag() { return tag; }
    @Override public String getGuiId() { return guiId; }
    public IGuiComponent<?> getGui() { return gui; }

    public void switchTag(String tag) {
        if (level().getBlockEntity(guiTile) instanceof IGuiTile tile) bind(guiTile, tag, guiId, tile.createGui(tag, new GuiComponentRegistry()));
    }
    public void click(Player player, double x, double y) { if (gui != null) gui.hit(player, this, x, y); }
    public void doubleClick(Player player, double x, double y) { if (gui != null) gui.doubleClick(player, this, x, y); }
}
