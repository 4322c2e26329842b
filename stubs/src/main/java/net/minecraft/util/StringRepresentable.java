// Stand-in for Minecraft's StringRepresentable.
package net.minecraft.util;
/**
 * Declares no methods, unlike Minecraft's, which requires getSerializedName.
 */
public interface StringRepresentable {
}
