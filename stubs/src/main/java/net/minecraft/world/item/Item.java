// Stand-in for Minecraft's Item.
package net.minecraft.world.item;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final DataComponentMap components;
    public Item(Properties properties) { components = properties.components.build(); }
    public static int getId(Item item) { return BuiltInRegistries.ITEM.getId(item); }
    public Item asItem() { return this; }
    public DataComponentMap components() { return components; }
    public String getDescriptionId() { return BuiltInRegistries.ITEM.getKey(this).toLanguageKey("item"); }
    public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> output, TooltipFlag flag) {}
    @Override public String toString() { return BuiltInRegistries.ITEM.getKey(this).toString(); }
    public static class Properties {
        /**
         * Starts with only the stack-size component, while Minecraft's defaults also set rarity,
         * lore, enchantments and others.
         */
        private final DataComponentMap.Builder components = DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 64);
        public <T> Properties component(DataComponentType<T> type, T value) { components.set(type, value); return this; }
        public Properties stacksTo(int max) { return component(DataComponents.MAX_STACK_SIZE, max); }
    }
    public interface TooltipContext {}
}
