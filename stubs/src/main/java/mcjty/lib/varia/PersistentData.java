// Small working replacement for mcjty.lib's PersistentData: a live tag per instance.
package mcjty.lib.varia;

import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class PersistentData {
    /**
     * These tags live only in memory, unlike NeoForge persistent data, which is saved with its
     * owner.
     */
    private static final Map<Object, CompoundTag> DATA = new WeakHashMap<>();
    public static synchronized CompoundTag get(Entity entity) { return DATA.computeIfAbsent(entity, k -> new CompoundTag()); }
    public static synchronized CompoundTag get(BlockEntity blockEntity) { return DATA.computeIfAbsent(blockEntity, k -> new CompoundTag()); }
}
