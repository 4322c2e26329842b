// Stand-in for Minecraft's EnumProperty.
package net.minecraft.world.level.block.state.properties;
import java.util.*;
import net.minecraft.util.*;
public final class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {
    private final List<T> values;
    private EnumProperty(String name, Class<T> clazz, List<T> values) { super(name, clazz); this.values = values; }
    @SafeVarargs
    public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> create(String name, Class<T> clazz, T... values) { return new EnumProperty<>(name, clazz, List.of(values)); }
    public List<T> getPossibleValues() { return values; }
}
