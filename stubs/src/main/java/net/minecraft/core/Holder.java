// Stand-in for Minecraft's Holder.
package net.minecraft.core;
import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
public interface Holder<T> {
    T value();
    Optional<ResourceKey<T>> unwrapKey();
    boolean is(TagKey<T> tag);
    default boolean is(ResourceKey<T> key) { return unwrapKey().filter(key::equals).isPresent(); }
    static <T> Holder<T> direct(T value) { return new Direct<>(value); }
    record Direct<T>(T value) implements Holder<T> {
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }
        public boolean is(TagKey<T> tag) { return false; }
    }
    record Reference<T>(Registry<T> registry, ResourceKey<T> key, T value) implements Holder<T> {
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
        /**
         * Here the tag's contents are looked up in the registry on each call, while the game's
         * reference reads the tags bound to it.
         */
        public boolean is(TagKey<T> tag) { return registry.get(tag).filter(s -> s.contains(this)).isPresent(); }
        @Override public boolean equals(Object o) { return this == o; }
        @Override public int hashCode() { return System.identityHashCode(this); }
    }
}
