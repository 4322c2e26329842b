/*
 * Places display canvases in the world and draws them. transform turns a tile's block pose into
 * canvas units on its facing side. register hooks a per-frame pass that queues each nearby loaded
 * display as a world hologram that draws its modules. preview draws the outline of a module about
 * to be placed. All three draw through DisplayCanvas, so module drawing code works only in canvas
 * units.
 */
package mcjty.ariente.display.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import mcjty.ariente.client.WorldHolograms;
import mcjty.ariente.display.DisplayBaseTile;
import mcjty.ariente.display.DisplayGeometry;
import mcjty.ariente.display.DisplayModuleItem;
import mcjty.ariente.display.DisplayModuleType;
import mcjty.ariente.display.InstalledModule;
import mcjty.lib.client.RenderBufferSource;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/** Draws display canvases: installed modules as holograms and the placement preview. */
public final class DisplayRenderer {
    private DisplayRenderer() {}

    /** Maps the block origin to canvas space: 1/64 block per unit, x right, y down, z out of the face. */
    public static void transform(PoseStack poses, DisplayBaseTile tile) {
        Direction facing = DisplayGeometry.facing(tile);
        Vec3 corner = DisplayGeometry.corner(facing);
        poses.translate(corner.x, corner.y, corner.z);
        // atan2 of the facing's x and z steps gives the yaw that turns the canvas toward the face.
        // South (0,1) gives 0, and east (1,0) gives 90 degrees.
        poses.mulPose(Axis.YP.rotation((float) Math.atan2(facing.getStepX(), facing.getStepZ())));
        // The negative y scale makes canvas y grow downward, so module y offsets run from top to
        // bottom.
        poses.scale(1f / DisplayGeometry.UNITS, -1f / DisplayGeometry.UNITS, 1f / DisplayGeometry.UNITS);
        // This comes after the scale, so it moves half a canvas unit off the face, and drawn quads
        // do not lie in the block's face plane.
        poses.translate(0, 0, 0.5);
    }

    /** Queues the modules near the camera as holograms each frame; registered before FabricClientEvents ends it. */
    public static void register() {
        LevelRenderEvents.END_EXTRACTION.register(context -> {
            for (DisplayBaseTile tile : DisplayBaseTile.LOADED) {
                Vec3 center = Vec3.atCenterOf(tile.getBlockPos());
                // Skips tiles that are removed, in another level, more than 64 blocks from the
                // camera (compared squared), or that WorldHolograms.begin turns down.
                if (tile.isRemoved() || tile.getLevel() != Minecraft.getInstance().level
                        || center.distanceToSqr(context.camera().position()) > 64 * 64 || !WorldHolograms.begin(tile)) {
                    continue;
                }
                // The origin that was set before is kept and restored after the add, so each tile
                // leaves WorldHolograms as it found it.
                BlockPos previous = WorldHolograms.origin(tile.getBlockPos());
                // The callback builds a fresh PoseStack, so each hologram starts from the tile
                // transform alone.
                WorldHolograms.add(center, buffer -> {
                    PoseStack poses = new PoseStack();
                    transform(poses, tile);
                    for (InstalledModule module : tile.modules()) {
                        // Modules that DisplayModuleDrag reports as hidden are left out.
                        if (!DisplayModuleDrag.hides(module.id())) {
                            // The push and pop keep one module's offset from adding onto the next.
                            poses.pushPose();
                            poses.translate(module.x(), module.y(), 0);
                            DisplayModuleRenderers.render(new DisplayCanvas(poses, buffer), module);
                            poses.popPose();
                        }
                    }
                });
                WorldHolograms.origin(previous);
            }
        });
    }

    /** Outline of the held module at the hit, green where it fits and red where it does not. */
    public static void preview(DisplayGeometry.Hit hit, ItemStack held, PoseStack poses, RenderBufferSource buffer) {
        // The held stack must carry a DisplayModuleItem, because any other item fails this cast.
        DisplayModuleType type = ((DisplayModuleItem) held.getItem()).type();
        DisplayModuleType.Size size = type.size(held);
        boolean fits = DisplayGeometry.fits(hit.tile(), hit.x(), hit.y(), size, null);
        int rgb = fits ? 0x54FFB1 : 0xFF596C;
        poses.pushPose();
        transform(poses, hit.tile());
        // Together with transform's 0.5 this puts the outline 0.8 units off the face, in front of
        // installed modules at 0.5.
        poses.translate(0, 0, 0.3);
        DisplayCanvas canvas = new DisplayCanvas(poses, buffer);
        // Alpha 0x18 gives a faint fill, while the border is opaque.
        canvas.fill(hit.x(), hit.y(), size.width(), size.height(), 0x18000000 | rgb);
        canvas.border(hit.x(), hit.y(), size.width(), size.height(), 0xff000000 | rgb);
        canvas.text(fits ? type.title() : "NO ROOM", hit.x() + 2, hit.y() + 2, rgb, 0.55f, size.width() - 4);
        poses.popPose();
    }
}
