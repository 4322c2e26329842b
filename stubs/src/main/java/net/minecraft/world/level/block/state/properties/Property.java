// Stand-in for Minecraft's Property.
package net.minecraft.world.level.block.state.properties;
import java.util.*;
/**
 * Uses identity equality, while Minecraft's compares name and value class.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    protected Property(String name, Class<T> clazz) { this.name = name; }
    public abstract List<T> getPossibleValues();
    @Override public String toString() { return name; }
}
