// Stand-in for Minecraft's ItemStack (item, count and a real component map).
package net.minecraft.world.item;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import java.util.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.*;
public final class ItemStack implements DataComponentGetter {
    public static final ItemStack EMPTY = new ItemStack(null, 0, new HashMap<>());
    /**
     * count accepts any int here, while Minecraft's codec limits it to 1 through 99 and rejects
     * air.
     */
    public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(i -> i.group(
            Identifier.CODEC.fieldOf("id").forGetter(s -> BuiltInRegistries.ITEM.getKey(s.getItem())),
            Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount),
            CompoundTag.CODEC.optionalFieldOf("components", new CompoundTag()).forGetter(ItemStack::componentPatch)
    ).apply(i, ItemStack::decoded));
    public static final Codec<ItemStack> OPTIONAL_CODEC = Codec.basic((o, s) -> s.isEmpty() ? DataResult.success(o.createMap(new LinkedHashMap<>())) : CODEC.encodeStart(o, s),
            (o, t) -> o.getMap(t).result().filter(Map::isEmpty).isPresent() ? DataResult.success(EMPTY) : CODEC.parse(o, t));
    /**
     * Sends the stack as one NBT tag; Minecraft's writes count, item id and component patch
     * directly.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(
            (b, s) -> b.writeNbt(OPTIONAL_CODEC.encodeStart(NbtOps.INSTANCE, s).getOrThrow()), b -> OPTIONAL_CODEC.parse(NbtOps.INSTANCE, b.readNbt()).getOrThrow());
    /**
     * Same as the optional codec, so empty stacks pass; Minecraft's STREAM_CODEC rejects them.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = OPTIONAL_STREAM_CODEC;
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;
    private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) { this.item = item; this.count = count; this.components = components; }
    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this(item.asItem(), count, new HashMap<>()); item.asItem().components().keySet().forEach(t -> components.put(t, item.asItem().components().get(t))); }
    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean is(Item other) { return getItem() == other; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { grow(-n); }
    public ItemStack split(int n) { int taken = Math.min(n, getCount()); ItemStack r = copyWithCount(taken); shrink(taken); return r; }
    public void consume(int n, net.minecraft.world.entity.LivingEntity entity) { if (!(entity instanceof net.minecraft.world.entity.player.Player p && p.getAbilities().instabuild)) shrink(n); }
    /**
     * Always false here; Minecraft's checks the glint override and enchantments.
     */
    public boolean hasFoil() { return false; }
    public ItemStack copy() { return copyWithCount(getCount()); }
    public ItemStack copyWithCount(int n) { return isEmpty() ? EMPTY : new ItemStack(item, n, new HashMap<>(components)); }
    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }
    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) { return value == null ? remove(type) : (T) components.put(type, value); }
    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) { return (T) components.remove(type); }
    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return isSameItem(a, b) && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components)); }
    public static boolean matches(ItemStack a, ItemStack b) { return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b); }
    private CompoundTag componentPatch() {
        CompoundTag tag = new CompoundTag();
        // Writes only added or changed values, so a component removed from the item's defaults is
        // lost from the patch, whereas Minecraft records such removals.
        components.forEach((t, v) -> { if (t.codec() != null && !Objects.equals(v, item.components().get(t))) tag.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(t).toString(), encode(t, v)); });
        return tag;
    }
    @SuppressWarnings("unchecked")
    private static <T> Tag encode(DataComponentType<T> type, Object value) { return type.codec().encodeStart(NbtOps.INSTANCE, (T) value).getOrThrow(); }
    private static ItemStack decoded(Identifier id, int count, CompoundTag patch) {
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(id), count);
        for (String key : patch.keySet()) decode(stack, BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.parse(key)), patch.get(key));
        return stack;
    }
    private static <T> void decode(ItemStack stack, DataComponentType<T> type, Tag tag) { if (type != null) stack.set(type, type.codec().parse(NbtOps.INSTANCE, tag).getOrThrow()); }
    @Override public String toString() { return getCount() + " " + getItem(); }
}
