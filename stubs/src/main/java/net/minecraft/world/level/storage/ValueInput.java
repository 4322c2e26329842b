// Stand-in for Minecraft's ValueInput (reads a CompoundTag with registry ops).
package net.minecraft.world.level.storage;
import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
public class ValueInput {
    private final CompoundTag tag;
    private final HolderLookup.Provider provider;
    private final RegistryOps<Tag> ops;
    public ValueInput(CompoundTag tag, HolderLookup.Provider provider) { this.tag = tag; this.provider = provider; this.ops = provider.createSerializationContext(NbtOps.INSTANCE); }
    public HolderLookup.Provider lookup() { return provider; }
    public <T> Optional<T> read(MapCodec<T> codec) { Map<String, Tag> m = new LinkedHashMap<>(); tag.keySet().forEach(k -> m.put(k, tag.get(k))); return codec.decode(ops, m).result(); }
    public int getIntOr(String key, int def) { return tag.getIntOr(key, def); }
}
