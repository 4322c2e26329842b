// Stand-in for Minecraft's LongArrayTag.
package net.minecraft.nbt;
import java.util.*;
public final class LongArrayTag implements Tag {
    private final long[] data;
    public LongArrayTag(long[] data) { this.data = data; }
    public long[] getAsLongArray() { return data; }
    public LongArrayTag copy() { return new LongArrayTag(data.clone()); }
    @Override public boolean equals(Object o) { return o instanceof LongArrayTag t && Arrays.equals(t.data, data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
    /**
     * Prints [1, 2], not Minecraft's SNBT form [L;1L,2L].
     */
    @Override public String toString() { return Arrays.toString(data); }
}
