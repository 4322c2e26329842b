/*
 * Keeps at most one server-side drag per player, in a map with weak player keys. begin projects
 * the starting look onto the source display and stores it with the client's ticket and an expiry.
 * keepAlive renews the expiry of the matching drag. finish always clears the entry, recomputes the
 * drop from the stored start and the final look, and moves the module only to a valid spot. cancel
 * removes the entry only when the ticket matches.
 */
package mcjty.ariente.display;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/** Server side of dragging a module: one drag per player, matched by ticket, forgotten after TIMEOUT ticks without keep-alive. */
public final class DisplayGesture {
    /**
     * Ticks a drag lasts without keepAlive or finish.
     */
    private static final int TIMEOUT = 400;
    private static final Map<ServerPlayer, Drag> DRAGS = new WeakHashMap<>();

    private record Drag(UUID ticket, BlockPos source, UUID module, DisplayGeometry.Hit start, long expires) {}

    private DisplayGesture() {}

    public static boolean begin(ServerPlayer player, BlockPos source, UUID module, UUID ticket, Vec3 look) {
        DisplayBaseTile base = display(player, source);
        // start stays null when there is no usable display or the module is not on it. It also
        // stays null when the ray misses the plane from the front or falls beyond reach, which is
        // capped at 8 blocks. project is used, not intersect, so start may lie outside the source
        // tile's square.
        DisplayGeometry.Hit start = base == null || base.findModule(module) == null ? null
                : DisplayGeometry.project(base, player, Math.min(8.0, player.blockInteractionRange()), look);
        if (start != null) {
            DRAGS.put(player, new Drag(ticket, source, module, start, player.level().getGameTime() + TIMEOUT));
        }
        return start != null;
    }

    public static void keepAlive(ServerPlayer player, BlockPos source, UUID module, UUID ticket) {
        Drag drag = current(player, source, module, ticket);
        if (drag != null) {
            // The start is kept; only the expiry moves forward.
            DRAGS.put(player, new Drag(ticket, source, module, drag.start(), player.level().getGameTime() + TIMEOUT));
        }
    }

    /** Ends the drag; moves the module if it was dragged to a valid spot and returns where, else null. */
    public static DisplayGeometry.DragPosition finish(ServerPlayer player, BlockPos source, UUID module, UUID ticket,
                                                      Vec3 look, boolean dragged, boolean allowDrop) {
        Drag drag = current(player, source, module, ticket);
        // Removed unconditionally, so any finish call ends the player's drag, even with a ticket
        // that did not match.
        DRAGS.remove(player);
        DisplayBaseTile base = display(player, source);
        // Each null short-circuits the chain; dragged or allowDrop false means no move.
        InstalledModule installed = drag == null || base == null || !dragged || !allowDrop ? null : base.findModule(module);
        DisplayGeometry.Hit cursor = installed == null ? null : DisplayGeometry.project(base, player, Math.min(8.0, player.blockInteractionRange()), look);
        DisplayGeometry.DragPosition position = cursor == null ? null : DisplayGeometry.dragPosition(base, installed, drag.start(), cursor);
        if (position == null || !position.valid()) {
            return null;
        }
        // move is called on the source tile, which owns the module.
        base.move(installed, position.target(), position.x(), position.y());
        return position;
    }

    public static void cancel(ServerPlayer player, UUID ticket) {
        // Mapping to null removes the entry; another ticket leaves it untouched.
        DRAGS.computeIfPresent(player, (p, drag) -> drag.ticket().equals(ticket) ? null : drag);
    }

    private static Drag current(ServerPlayer player, BlockPos source, UUID module, UUID ticket) {
        Drag drag = DRAGS.get(player);
        // Ticket, source and module must all match, and the expiry tick itself still counts.
        return drag != null && drag.ticket().equals(ticket) && drag.source().equals(source) && drag.module().equals(module)
                && player.level().getGameTime() <= drag.expires() ? drag : null;
    }

    private static DisplayBaseTile display(ServerPlayer player, BlockPos pos) {
        // Spectators, unloaded chunks and positions the player may not interact with give null.
        return !player.isSpectator() && player.level().hasChunkAt(pos) && player.level().mayInteract(player, pos)
                && player.level().getBlockEntity(pos) instanceof DisplayBaseTile base ? base : null;
    }
}
