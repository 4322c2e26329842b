// Stand-in for Minecraft's ItemTransforms.
package net.minecraft.client.resources.model.cuboid;

public class ItemTransforms {
}
