// Stand-in for Minecraft's ListTag (a real list).
package net.minecraft.nbt;
import java.util.*;
public final class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    public Tag get(int i) { return list.get(i); }
    public int size() { return list.size(); }
    public Tag set(int i, Tag t) { return list.set(i, t); }
    public void add(int i, Tag t) { list.add(i, t); }
    public Tag remove(int i) { return list.remove(i); }
    public ListTag copy() { ListTag c = new ListTag(); list.forEach(t -> c.add(t.copy())); return c; }
    private Optional<Tag> at(int i) { return i >= 0 && i < size() ? Optional.of(get(i)) : Optional.empty(); }
    public Optional<CompoundTag> getCompound(int i) { return at(i).flatMap(Tag::asCompound); }
    public CompoundTag getCompoundOrEmpty(int i) { return getCompound(i).orElseGet(CompoundTag::new); }
    public Optional<String> getString(int i) { return at(i).flatMap(Tag::asString); }
    public String getStringOr(int i, String def) { return getString(i).orElse(def); }
}
