// Stand-in for Minecraft's BlockState (values from its block's state definition).
package net.minecraft.world.level.block.state;
import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.*;
public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { this.owner = owner; this.values = values; }
    public Block getBlock() { return owner; }
    public boolean is(Block block) { return owner == block; }
    /**
     * Only Blocks.AIR counts here, while Minecraft's also treats cave air and void air as air.
     */
    public boolean isAir() { return owner == Blocks.AIR; }
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> p) { T v = (T) values.get(p); if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + this); return v; }
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p, V value) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + this);
        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(values); m.put(p, value);
        BlockState s = owner.getStateDefinition().get(m);
        if (s == null) throw new IllegalArgumentException("Cannot set property " + p + " to " + value);
        return s;
    }
    @Override public String toString() { return BuiltInRegistries.BLOCK.getKey(owner) + values.toString(); }
}
