// Stand-in for Minecraft's DimensionDataStorage (files kept in a map).
package net.minecraft.world.level.storage;
import java.util.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.saveddata.*;
public class DimensionDataStorage {
    public final Map<Identifier, Tag> files = new HashMap<>();
    private final Map<Identifier, Object[]> cache = new HashMap<>();
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        // Reads the in-memory files map rather than the data folder on disk, as Minecraft does.
        return (T) cache.computeIfAbsent(type.id(), id -> new Object[] {type, files.containsKey(id) ? type.codec().parse(NbtOps.INSTANCE, files.get(id)).getOrThrow() : type.constructor().get()})[1];
    }
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void reload() { cache.forEach((id, e) -> files.put(id, (Tag) ((SavedDataType) e[0]).codec().encodeStart(NbtOps.INSTANCE, e[1]).getOrThrow())); cache.clear(); }
}
