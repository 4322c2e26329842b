// Stand-in for Minecraft's StringRepresentable: members Ariente calls only.
package net.minecraft.util;
public interface StringRepresentable {
    String getSerializedName();
}
