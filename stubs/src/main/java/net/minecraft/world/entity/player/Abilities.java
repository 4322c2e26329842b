// Stand-in for Minecraft's Abilities: members Ariente calls only.
package net.minecraft.world.entity.player;
public class Abilities {
    public boolean mayfly, instabuild;
}
