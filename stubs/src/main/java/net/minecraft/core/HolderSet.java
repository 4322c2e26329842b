// Stand-in for Minecraft's HolderSet.
package net.minecraft.core;
import java.util.*;
import java.util.stream.*;
import net.minecraft.tags.*;
public interface HolderSet<T> {
    List<Holder<T>> contents();
    default Stream<Holder<T>> stream() { return contents().stream(); }
    default boolean contains(Holder<T> holder) { return contents().contains(holder); }
    record Named<T>(TagKey<T> key, List<Holder<T>> contents) implements HolderSet<T> {}
}
