// Stand-in for Minecraft's Fluids.
package net.minecraft.world.level.material;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
public final class Fluids {
    /**
     * Plain Fluid objects without Minecraft's flowing variants.
     */
    public static final Fluid EMPTY = register("empty"), WATER = register("water"), LAVA = register("lava");
    private static Fluid register(String name) { return Registry.register(BuiltInRegistries.FLUID, Identifier.withDefaultNamespace(name), new Fluid()); }
}
