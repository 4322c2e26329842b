// Small working replacement for hologui's gui handler: spawns HoloGuiEntity (server only).
package mcjty.hologui.gui;

import java.util.*;
import java.util.function.BiFunction;
import mcjty.hologui.api.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class HoloGuiHandler implements IHoloGuiHandler {
    private final IGuiComponentRegistry registry = new GuiComponentRegistry();
    private final Map<String, BiFunction<Player, IGuiComponentRegistry, IGuiComponent<?>>> providers = new HashMap<>();

    @Override
    public IHoloGuiEntity openHoloGui(Level level, BlockPos pos, Player player) {
        if (level.isClientSide() || !(level.getBlockEntity(pos) instanceof IGuiTile tile)) return null;
        Vec3 center = Vec3.atCenterOf(pos);
        HoloGuiEntity entity = new HoloGuiEntity(level);
        entity.setPos(center.add(player.getEyePosition().subtract(center).scale(0.5)));
        entity.bind(pos, "", "", tile.createGui("", registry));
        level.addFreshEntity(entity);
        return entity;
    }

    @Override
    public IHoloGuiEntity openHoloGui(Player player, String guiId, double distance) {
        BiFunction<Player, IGuiComponentRegistry, IGuiComponent<?>> provider = providers.get(guiId);
        if (player.level().isClientSide() || provider == null) return null;
        HoloGuiEntity entity = new HoloGuiEntity(player.level());
        entity.setPos(player.getEyePosition().add(player.getLookAngle().scale(distance)));
        entity.bind(null, "", guiId, provider.apply(player, registry));
        player.level().addFreshEntity(entity);
        return entity;
    }

    @Override
    public void registerGuiProvider(String guiId, BiFunction<Player, IGuiComponentRegistry, IGuiComponent<?>> provider) { providers.put(guiId, provider); }

    @Override
    public IGuiComponent<?> createNoAccessPanel() {
        return registry.panel(0, 0, 8, 8).add(registry.text(0, 3, 8, 1).text("Access denied").color(0xffff0000));
    }
}
