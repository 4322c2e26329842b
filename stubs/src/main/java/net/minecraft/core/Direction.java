// Stand-in for Minecraft's Direction (vanilla 3D/2D data values and rotations).
package net.minecraft.core;
import net.minecraft.util.*;
public enum Direction implements StringRepresentable {
    DOWN(0, 1, -1, 0, -1, 0), UP(1, 0, -1, 0, 1, 0), NORTH(2, 3, 2, 0, 0, -1), SOUTH(3, 2, 0, 0, 0, 1), WEST(4, 5, 1, -1, 0, 0), EAST(5, 4, 3, 1, 0, 0);
    public static final Direction[] HORIZONTALS = {SOUTH, WEST, NORTH, EAST};
    private final int data3d, opposite, x, y, z;
    /**
     * The data2d argument is dropped here, so unlike Minecraft there is no get2DDataValue;
     * from2DDataValue reads the order of HORIZONTALS instead.
     */
    Direction(int data3d, int opposite, int data2d, int x, int y, int z) { this.data3d = data3d; this.opposite = opposite; this.x = x; this.y = y; this.z = z; }
    public int get3DDataValue() { return data3d; }
    public static Direction from3DDataValue(int v) { return values()[Math.abs(v % 6)]; }
    public static Direction from2DDataValue(int v) { return HORIZONTALS[Math.abs(v % 4)]; }
    public static Direction fromYRot(double yRot) { return from2DDataValue((int) Math.floor(yRot / 90.0 + 0.5) & 3); }
    public Direction getOpposite() { return values()[opposite]; }
    public Direction getClockWise() { return switch (this) { case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; default -> throw new IllegalStateException("No y-clockwise of " + this); }; }
    public Direction getCounterClockWise() { return getClockWise().getOpposite(); }
    public int getStepX() { return x; }
    public int getStepY() { return y; }
    public int getStepZ() { return z; }
    public Axis getAxis() { return x != 0 ? Axis.X : y != 0 ? Axis.Y : Axis.Z; }
    public AxisDirection getAxisDirection() { return x + y + z > 0 ? AxisDirection.POSITIVE : AxisDirection.NEGATIVE; }
    public static Direction getApproximateNearest(double dx, double dy, double dz) {
        Direction best = NORTH; double max = Float.MIN_VALUE;
        for (Direction d : values()) { double dot = dx * d.x + dy * d.y + dz * d.z; if (dot > max) { max = dot; best = d; } }
        return best;
    }
    public static Direction getApproximateNearest(net.minecraft.world.phys.Vec3 v) { return getApproximateNearest(v.x, v.y, v.z); }
    public enum Axis {
        X, Y, Z;
    }
    public enum AxisDirection { POSITIVE, NEGATIVE }
}
