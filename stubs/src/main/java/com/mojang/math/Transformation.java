// Stand-in for Minecraft's Transformation.
package com.mojang.math;

import org.joml.*;

/**
 * Holds only the matrix, while Minecraft's Transformation can also split it into translation, left
 * rotation, scale and right rotation.
 */
public record Transformation(Matrix4fc matrix) {
    public static final Transformation IDENTITY = new Transformation(new Matrix4f());
    public Matrix4fc getMatrix() { return matrix; }
}
