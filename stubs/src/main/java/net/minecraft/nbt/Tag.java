// Stand-in for Minecraft's Tag.
package net.minecraft.nbt;
import java.util.*;
public interface Tag {
    Tag copy();
    default Optional<String> asString() { return this instanceof StringTag s ? Optional.of(s.value()) : Optional.empty(); }
    default Optional<Number> asNumber() { return this instanceof NumericTag n ? Optional.of(n.box()) : Optional.empty(); }
    default Optional<Long> asLong() { return asNumber().map(Number::longValue); }
    default Optional<CompoundTag> asCompound() { return this instanceof CompoundTag c ? Optional.of(c) : Optional.empty(); }
    default Optional<ListTag> asList() { return this instanceof ListTag l ? Optional.of(l) : Optional.empty(); }
}
