// Stand-in for Minecraft's ValueOutput (writes into a CompoundTag with registry ops).
package net.minecraft.world.level.storage;
import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
public class ValueOutput {
    private final CompoundTag tag;
    private final RegistryOps<Tag> ops;
    public ValueOutput(CompoundTag tag, HolderLookup.Provider provider) { this.tag = tag; this.ops = provider.createSerializationContext(NbtOps.INSTANCE); }
    public CompoundTag buildResult() { return tag; }
    public <T> void store(MapCodec<T> codec, T value) { Map<String, Tag> m = new LinkedHashMap<>(); codec.encode(value, ops, m); m.forEach(tag::put); }
    public void putInt(String key, int v) { tag.putInt(key, v); }
}
