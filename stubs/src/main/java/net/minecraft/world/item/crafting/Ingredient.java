// Stand-in for Minecraft's Ingredient (a fixed item set).
package net.minecraft.world.item.crafting;
import com.mojang.serialization.*;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
public final class Ingredient implements Predicate<ItemStack> {
    /**
     * Reads only a list of item ids, while Minecraft's codec also accepts a single id or an item
     * tag.
     */
    public static final Codec<Ingredient> CODEC = Identifier.CODEC.listOf().xmap(ids -> of(ids.stream().map(BuiltInRegistries.ITEM::getValue)), Ingredient::ids);
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = ByteBufCodecs.<RegistryFriendlyByteBuf, Identifier>list(Identifier.STREAM_CODEC).map(ids -> of(ids.stream().map(BuiltInRegistries.ITEM::getValue)), Ingredient::ids);
    private final List<Item> items;
    private Ingredient(List<Item> items) { this.items = items; }
    public static Ingredient of(ItemLike... items) { return of(Stream.of(items)); }
    public static Ingredient of(Stream<? extends ItemLike> items) { return new Ingredient(items.map(ItemLike::asItem).distinct().toList()); }
    public Stream<Holder<Item>> items() { return items.stream().map(BuiltInRegistries.ITEM::wrapAsHolder); }
    public boolean test(ItemStack stack) { return !stack.isEmpty() && items.contains(stack.getItem()); }
    private List<Identifier> ids() { return items.stream().map(BuiltInRegistries.ITEM::getKey).toList(); }
    @Override public boolean equals(Object o) { return o instanceof Ingredient i && i.items.equals(items); }
    @Override public int hashCode() { return items.hashCode(); }
}
