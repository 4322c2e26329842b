/*
 * Tracks at most one drag of an installed module as static state. begin projects the look ray onto
 * the source display; each tick checks that source and module are unchanged, recomputes the
 * target, and sends RELEASE when the use key is let go. A valid drag then waits up to 40 ticks for
 * the server reply through complete and for tile data showing the module at its new place, so the
 * ghost doesn't vanish before the real module appears. Rendering reruns update every frame and
 * draws a ghost with an outline colored by validity; each gesture packet carries a random ticket
 * that complete must match.
 */
package mcjty.ariente.display.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.UUID;

import mcjty.ariente.display.DisplayBaseTile;
import mcjty.ariente.display.DisplayGeometry;
import mcjty.ariente.display.InstalledModule;
import mcjty.ariente.display.PacketDisplayGesture;
import mcjty.lib.client.RenderBufferSource;
import mcjty.lib.network.ClientNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/** Client state of dragging an installed module across displays. Gesture steps
 * are sent to the server, which confirms the final position. */
public class DisplayModuleDrag {

    private static class Gesture {
        /**
         * Random per gesture, so a late reply to an earlier drag is ignored in complete.
         */
        private final UUID ticket = UUID.randomUUID();
        private final DisplayBaseTile source;
        private final InstalledModule module;
        /**
         * Copied at start so tick can detect the module's item changing under the drag.
         */
        private final ItemStack originalStack;
        private final DisplayGeometry.Hit start;
        /**
         * Height and facing are captured so a resized or rotated display cancels the drag.
         */
        private final int height;
        private final Direction facing;
        private DisplayGeometry.DragPosition position;
        private boolean valid = true;
        /**
         * Becomes true once the cursor moves 4 units on either axis and then stays true; until
         * then a release is treated as a click and no move is awaited.
         */
        private boolean dragged;
        /**
         * pending means RELEASE was sent for a valid drag; confirmed means the server's matching
         * reply has arrived.
         */
        private boolean pending;
        private boolean confirmed;
        private int ticks;
        private int waitTicks;
        private BlockPos destination;

        private Gesture(DisplayBaseTile source, InstalledModule module, DisplayGeometry.Hit start) {
            this.source = source;
            this.module = module;
            this.start = start;
            this.originalStack = module.stack().copy();
            this.height = source.getHeight();
            this.facing = DisplayGeometry.facing(source);
            // The initial position is the module's own slot marked valid, so a press without
            // movement renders in place.
            position = new DisplayGeometry.DragPosition(source, module.x(), module.y(), module.x(), true);
        }
    }

    private static Gesture gesture;

    public static boolean active() {
        return gesture != null;
    }

    public static void begin(DisplayGeometry.ModuleHit hit) {
        Minecraft mc = Minecraft.getInstance();
        // A gesture starts only if the look ray still meets the source display, using the same
        // reach cap as picking.
        DisplayGeometry.Hit start = DisplayGeometry.project(hit.owner(), mc.player,
                Math.min(8.0, mc.player.blockInteractionRange()), mc.player.getLookAngle());
        if (start == null) {
            return;
        }
        gesture = new Gesture(hit.owner(), hit.module(), start);
        send(PacketDisplayGesture.Action.BEGIN);
    }

    private static void send(PacketDisplayGesture.Action action) {
        Minecraft mc = Minecraft.getInstance();
        if (gesture == null || mc.getConnection() == null || mc.player == null) {
            return;
        }
        ClientNetworking.sendToServer(new PacketDisplayGesture(gesture.source.getBlockPos(),
                gesture.module.id(), gesture.ticket, action, mc.player.getYRot(), mc.player.getXRot(),
                gesture.dragged, gesture.valid));
    }

    /**
     * The server is told before the state is dropped, since send needs the gesture to still be
     * set.
     */
    public static void cancel() {
        send(PacketDisplayGesture.Action.CANCEL);
        gesture = null;
    }

    private static boolean contextValid(Minecraft mc) {
        return mc.player != null && mc.level == gesture.source.getLevel() && mc.gui.screen() == null
                && !mc.player.isSpectator() && !gesture.source.isRemoved();
    }

    public static void tick() {
        if (gesture == null) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        if (!contextValid(mc)) {
            cancel();
            return;
        }
        if (gesture.pending) {
            // After release the gesture is held until the move is visible locally or 40 ticks
            // pass; && binds tighter than ||, so the timeout alone ends it.
            if (++gesture.waitTicks > 40 || gesture.confirmed && synchronizedPosition()) {
                gesture = null;
            }
            return;
        }
        InstalledModule current = gesture.source.findModule(gesture.module.id());
        // Any change to the module's slot or item, or to the display's height or facing, makes the
        // drag stale, so it is canceled.
        if (current == null || current.x() != gesture.module.x() || current.y() != gesture.module.y()
                || !ItemStack.isSameItemSameComponents(current.stack(), gesture.originalStack)
                || gesture.source.getHeight() != gesture.height
                || DisplayGeometry.facing(gesture.source) != gesture.facing) {
            cancel();
            return;
        }

        update(mc);
        if (!mc.options.keyUse.isDown()) {
            send(PacketDisplayGesture.Action.RELEASE);
            if (gesture.dragged && gesture.valid) {
                gesture.pending = true;
            } else {
                gesture = null;
            }
        } else if (++gesture.ticks % 200 == 0) {
            send(PacketDisplayGesture.Action.KEEP_ALIVE);
        }
    }

    private static void update(Minecraft mc) {
        if (gesture == null || gesture.pending) {
            return;
        }
        DisplayGeometry.Hit cursor = DisplayGeometry.project(gesture.source, mc.player,
                Math.min(8.0, mc.player.blockInteractionRange()), mc.player.getLookAngle());
        if (cursor == null) {
            // Looking off the source display counts as a drag to an invalid spot.
            gesture.dragged = true; gesture.valid = false;
            return;
        }
        // Threshold is 4 on either axis, e.g. start x 10 and cursor x 13.5 is still a click, while
        // 14 begins a drag.
        gesture.dragged |= Math.abs(cursor.x() - gesture.start.x()) >= 4
                || Math.abs(cursor.y() - gesture.start.y()) >= 4;
        if (gesture.dragged) {
            InstalledModule current = gesture.source.findModule(gesture.module.id());
            if (current == null) {
                gesture.valid = false;
                return;
            }
            gesture.position = DisplayGeometry.dragPosition(gesture.source, current, gesture.start, cursor);
        }
        // Before the threshold, position is still the initial in-place one, so valid stays true.
        gesture.valid = gesture.position.valid();
    }

    private static boolean synchronizedPosition() {
        Minecraft mc = Minecraft.getInstance();
        // Once the server names a destination it takes precedence over the locally computed
        // target.
        BlockPos pos = gesture.destination != null ? gesture.destination : gesture.position.target().getBlockPos();
        if (mc.level == null || !mc.level.hasChunkAt(pos) || !(mc.level.getBlockEntity(pos) instanceof DisplayBaseTile target) || target.isRemoved()) {
            return false;
        }
        InstalledModule module = target.findModule(gesture.module.id());
        // In sync means the target holds the module at the expected coordinates and, for a
        // cross-display move, the source no longer holds it.
        return module != null && module.x() == gesture.position.x() && module.y() == gesture.position.y()
                && (target == gesture.source || gesture.source.findModule(module.id()) == null);
    }

    public static void complete(UUID ticket, BlockPos target, int x, int y) {
        if (gesture == null || !gesture.ticket.equals(ticket)) {
            return;
        }
        // A null target is treated as a rejected move and ends the gesture.
        if (target == null) {
            gesture = null;
            return;
        }
        gesture.destination = target;
        // Offset counts blocks from source to target along the display's right direction, e.g. a
        // target two blocks along it gives sourceX = 2 * UNITS + x in source-local units.
        Direction right = DisplayGeometry.facing(gesture.source).getCounterClockWise();
        BlockPos delta = target.subtract(gesture.source.getBlockPos());
        int offset = delta.getX() * right.getStepX() + delta.getZ() * right.getStepZ();
        gesture.position = new DisplayGeometry.DragPosition(null, x, y, offset * DisplayGeometry.UNITS + x, true);
        gesture.confirmed = true;
        // If tile data already arrived before the reply the gesture ends now; otherwise tick keeps
        // polling.
        if (synchronizedPosition()) {
            gesture = null;
        }
    }

    public static boolean hides(UUID module) {
        // False until the drag threshold is crossed.
        return gesture != null && gesture.dragged && gesture.module.id().equals(module);
    }

    public static void render(PoseStack poses, RenderBufferSource buffer, Vec3 camera) {
        if (gesture == null || !contextValid(Minecraft.getInstance())) {
            return;
        }
        update(Minecraft.getInstance());
        DisplayGeometry.DragPosition position = gesture.position;
        InstalledModule current = gesture.source.findModule(gesture.module.id());
        InstalledModule module = current == null ? gesture.module : current;
        poses.pushPose();
        poses.translate(gesture.source.getBlockPos().getX() - camera.x, gesture.source.getBlockPos().getY() - camera.y,
                gesture.source.getBlockPos().getZ() - camera.z);
        DisplayRenderer.transform(poses, gesture.source);
        // Ghost and outline are offset along z from the display surface, first 0.3 and then 0.2
        // more.
        poses.translate(0, 0, 0.3);
        DisplayCanvas canvas = new DisplayCanvas(poses, buffer);
        if (gesture.dragged) {
            poses.pushPose();
            poses.translate(position.sourceX(), position.y(), 0.0F);
            DisplayModuleRenderers.render(canvas, module);
            poses.popPose();
        }
        poses.translate(0, 0, 0.2);
        // The fill reuses the outline RGB at alpha 0x18, so it goes to the translucent layer.
        int rgb = gesture.valid ? 0x54FFB1 : 0xFF596C;
        poses.pushPose();
        // The fill sits slightly behind the border drawn next.
        poses.translate(0, 0, -0.01);
        canvas.fill(position.sourceX(), position.y(), module.size().width(), module.size().height(), 0x18000000 | rgb);
        poses.popPose();
        canvas.border(position.sourceX(), position.y(), module.size().width(), module.size().height(), 0xff000000 | rgb);
        if (gesture.dragged) {
            canvas.text(gesture.valid ? "MOVE" : "NO ROOM", position.sourceX() + 2,
                    position.y() + module.size().height() + 1, rgb, 0.55f, module.size().width() - 4);
        }
        poses.popPose();
    }

}
