/*
 * Maps player views onto display faces and lays modules out across walls of displays. project
 * casts the eye ray onto a tile's face plane and converts the point to canvas units, and intersect
 * limits it to the tile's own 64x64 square. wall flood-fills neighbouring same-facing tiles into a
 * grid keyed by block offsets from a reference tile. moduleAt, fits and dragPosition use that grid
 * to move between each tile's local coordinates and the reference's.
 */
package mcjty.ariente.display;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import mcjty.lib.blocks.BaseBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Canvas geometry: 64x64 units per display face, x to the viewer's right, y down. Adjacent
 * same-facing displays form a wall; a module belongs to the tile under its top-left corner.
 */
public final class DisplayGeometry {
    public static final int UNITS = 64;

    /** A point on tile's face (from project: in its plane), in canvas units. */
    public record Hit(DisplayBaseTile tile, int x, int y, double distance) {}

    /** A module under a hit; x/y relative to the module's top-left corner. */
    public record ModuleHit(DisplayBaseTile owner, InstalledModule module, int x, int y) {}

    /** Where a dragged module would go: x/y in target's units, sourceX in the source's. */
    public record DragPosition(DisplayBaseTile target, int x, int y, int sourceX, boolean valid) {}

    private DisplayGeometry() {}

    public static Direction facing(DisplayBaseTile tile) {
        // Assumes the tile's block is a BaseBlock.
        return ((BaseBlock) tile.getBlockState().getBlock()).getFrontDirection(tile.getBlockState());
    }

    /** Block-relative position of the face's top-left corner. */
    public static Vec3 corner(Direction facing) {
        // right is the viewer's right. For a north-facing face, right is west, giving x = 0.5 + (0
        // - -1) * 0.5 = 1 and z = 0.5 + (-1 - 0) * 0.5 = 0: the top east corner of the north side.
        Direction right = facing.getCounterClockWise();
        return new Vec3(0.5 + (facing.getStepX() - right.getStepX()) * 0.5, 1.0, 0.5 + (facing.getStepZ() - right.getStepZ()) * 0.5);
    }

    public static Hit intersect(DisplayBaseTile tile, Player player, double reach) {
        Hit hit = project(tile, player, reach, player.getLookAngle());
        // Keeps only hits on this tile's own square, 0..63 on both axes.
        return hit != null && hit.x() >= 0 && hit.x() < UNITS && hit.y() >= 0 && hit.y() < UNITS ? hit : null;
    }

    /** Casts from the eyes along look onto the plane of tile's face, from the front only. */
    public static Hit project(DisplayBaseTile tile, Player player, double reach, Vec3 look) {
        Direction facing = facing(tile);
        Vec3 normal = new Vec3(facing.getStepX(), 0, facing.getStepZ());
        Vec3 dir = look.normalize();
        Vec3 eye = player.getEyePosition();
        Vec3 origin = Vec3.atLowerCornerOf(tile.getBlockPos()).add(corner(facing));
        // The ray parameter to the plane; dir is normalized, so it is a distance in blocks.
        double distance = origin.subtract(eye).dot(normal) / dir.dot(normal);
        // Rejects rays parallel to or leaving the face, eyes on or behind the plane, and hits
        // beyond reach. The parallel case also covers the division by zero above.
        if (dir.dot(normal) >= 0 || eye.subtract(origin).dot(normal) <= 0 || distance > reach) {
            return null;
        }
        // Offset from the top-left corner, projected on right for x and negated on the vertical
        // for y, since canvas y grows downward. A point 0.25 right of and 0.5 below the corner
        // gives x 16, y 32.
        Vec3 local = eye.add(dir.scale(distance)).subtract(origin);
        Direction right = facing.getCounterClockWise();
        return new Hit(tile, (int) Math.floor((local.x * right.getStepX() + local.z * right.getStepZ()) * UNITS),
                (int) Math.floor(-local.y * UNITS), distance);
    }

    public static ModuleHit moduleAt(Hit hit) {
        // Each tile's block offset times 64 turns a module's local corner into the reference
        // tile's units; the first match in map order wins.
        for (Map.Entry<Long, DisplayBaseTile> cell : wall(hit.tile()).entrySet()) {
            for (InstalledModule module : cell.getValue().modules()) {
                int x = hit.x() - du(cell.getKey()) * UNITS - module.x();
                int y = hit.y() - dv(cell.getKey()) * UNITS - module.y();
                if (x >= 0 && y >= 0 && x < module.size().width() && y < module.size().height()) {
                    return new ModuleHit(cell.getValue(), module, x, y);
                }
            }
        }
        return null;
    }

    /** True if size at (x, y) in ref's units lies wholly on the wall and overlaps no module but ignore. */
    public static boolean fits(DisplayBaseTile ref, int x, int y, DisplayModuleType.Size size, InstalledModule ignore) {
        Map<Long, DisplayBaseTile> wall = wall(ref);
        // Every block cell the rectangle covers must be on the wall. floorDiv sends negative
        // coordinates to cell -1, and x 60 with width 10 spans cells 0 and 1.
        for (int du = Math.floorDiv(x, UNITS); du <= Math.floorDiv(x + size.width() - 1, UNITS); du++) {
            for (int dv = Math.floorDiv(y, UNITS); dv <= Math.floorDiv(y + size.height() - 1, UNITS); dv++) {
                if (!wall.containsKey(key(du, dv))) {
                    return false;
                }
            }
        }
        // Overlap uses half-open intervals, so rectangles sharing only an edge do not collide.
        // ignore lets a moved module skip itself.
        for (Map.Entry<Long, DisplayBaseTile> cell : wall.entrySet()) {
            for (InstalledModule module : cell.getValue().modules()) {
                int mx = du(cell.getKey()) * UNITS + module.x();
                int my = dv(cell.getKey()) * UNITS + module.y();
                if (module != ignore && x < mx + module.size().width() && mx < x + size.width()
                        && y < my + module.size().height() && my < y + size.height()) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The module moved by cursor - start; it goes to the tile in the source's row holding its new left edge. */
    public static DragPosition dragPosition(DisplayBaseTile source, InstalledModule module, Hit start, Hit cursor) {
        // Shifts the corner by the cursor's movement in source units. The target is the tile in
        // the source's row (dv 0) holding the new left edge, and y stays in source units. A module
        // at x 40 dragged +50 lands at sourceX 90 on offset 1, at x 26.
        int sourceX = module.x() + cursor.x() - start.x();
        int y = module.y() + cursor.y() - start.y();
        int offset = Math.floorDiv(sourceX, UNITS);
        DisplayBaseTile target = wall(source).get(key(offset, 0));
        boolean valid = target != null && fits(source, sourceX, y, module.size(), module)
                && (target == source || target.modules().size() < DisplayBaseTile.MAX_MODULES);
        return new DragPosition(target, sourceX - offset * UNITS, y, sourceX, valid);
    }

    /**
     * du fills the high 32 bits and dv the low ones; masking keeps a negative dv from
     * sign-extending over du. du() restores the sign by arithmetic shift, and dv() by truncation.
     */
    private static long key(int du, int dv) { return ((long) du << 32) | (dv & 0xffffffffL); }
    private static int du(long key) { return (int) (key >> 32); }
    private static int dv(long key) { return (int) key; }

    /** Up to 256 connected same-facing displays in ref's plane, keyed by (du, dv) blocks right/down of ref. */
    private static Map<Long, DisplayBaseTile> wall(DisplayBaseTile ref) {
        // Breadth-first from ref. dv grows downward, so the block y offset is -dv. The search
        // stops adding at 256 tiles and never steps into unloaded chunks.
        Direction facing = facing(ref);
        Direction right = facing.getCounterClockWise();
        Map<Long, DisplayBaseTile> wall = new HashMap<>(Map.of(key(0, 0), ref));
        ArrayDeque<Long> open = new ArrayDeque<>(wall.keySet());
        while (!open.isEmpty()) {
            long at = open.poll();
            for (int[] step : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                int du = du(at) + step[0];
                int dv = dv(at) + step[1];
                BlockPos pos = ref.getBlockPos().offset(right.getStepX() * du, -dv, right.getStepZ() * du);
                if (wall.size() < 256 && !wall.containsKey(key(du, dv))
                        && ref.getLevel().hasChunkAt(pos) && ref.getLevel().getBlockEntity(pos) instanceof DisplayBaseTile tile
                        && facing(tile) == facing) {
                    wall.put(key(du, dv), tile);
                    open.add(key(du, dv));
                }
            }
        }
        return wall;
    }
}
