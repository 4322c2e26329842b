// Stand-in for Minecraft's Property.
package net.minecraft.world.level.block.state.properties;
import java.util.*;
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> clazz;
    protected Property(String name, Class<T> clazz) { this.name = name; this.clazz = clazz; }
    public abstract List<T> getPossibleValues();
    public abstract String getName(T value);
    @Override public String toString() { return name; }
}
