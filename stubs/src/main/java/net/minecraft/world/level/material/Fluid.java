// Stand-in for Minecraft's Fluid: members Ariente calls only.
package net.minecraft.world.level.material;
public class Fluid {
}
