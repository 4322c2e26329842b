// Stand-in for Minecraft's PoseStack: a real stack of pose and normal matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import org.joml.*;

public class PoseStack {
    private final ArrayDeque<Pose> poses = new ArrayDeque<>();
    public PoseStack() { poses.add(new Pose()); }
    public Pose last() { return poses.getLast(); }
    public void pushPose() { Pose p = new Pose(); p.set(last()); poses.addLast(p); }
    public void popPose() { poses.removeLast(); }
    public void translate(double x, double y, double z) { last().pose.translate((float) x, (float) y, (float) z); }
    public void scale(float x, float y, float z) {
        last().pose.scale(x, y, z);
        // For unequal scales this stub sets the normal matrix to the reciprocals only; Minecraft
        // also multiplies them by the inverse cube root of their product.
        if (x == y && y == z) { if (x < 0) last().normal.scale(-1); } else last().normal.scale(1 / x, 1 / y, 1 / z);
    }
    public void mulPose(Quaternionfc q) { last().pose.rotate(q); last().normal.rotate(q); }
    public void mulPose(Matrix4fc m) { last().pose.mul(m); last().normal.mul(new Matrix3f(m).invert().transpose()); }

    public static final class Pose {
        private final Matrix4f pose = new Matrix4f();
        private final Matrix3f normal = new Matrix3f();
        public Matrix4f pose() { return pose; }
        public Matrix3f normal() { return normal; }
        public void set(Pose other) { pose.set(other.pose); normal.set(other.normal); }
    }
}
