// Stand-in for Minecraft's DataComponentGetter.
package net.minecraft.core.component;
public interface DataComponentGetter {
    <T> T get(DataComponentType<? extends T> type);
    default <T> T getOrDefault(DataComponentType<? extends T> type, T def) { T v = get(type); return v != null ? v : def; }
}
