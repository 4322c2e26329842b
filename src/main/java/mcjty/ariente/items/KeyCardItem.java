/*
 * Reads a key card's security tags from its item data. Through EarlyUseItem, it hands the card to
 * a clicked block entity that accepts key cards, before the block's own use runs.
 */
package mcjty.ariente.items;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import mcjty.ariente.security.IKeyCardSlot;

import net.minecraft.nbt.ListTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;

/**
 * Key card: carries security tags (item data list "security"). Used on a block, it is handed to
 * the block before the block's own use runs.
 */
public class KeyCardItem extends Item implements EarlyUseItem {

    public KeyCardItem(Properties properties) {
        super(properties);
    }

    /** The card's tags; a mutable set, so contains(null) is simply false. */
    public static Collection<String> getSecurityTags(ItemStack card) {
        ListTag list = ItemData.get(card).getListOrEmpty("security");
        Set<String> tags = new HashSet<>();
        for (int i = 0; i < list.size(); i++) {
            // Entries that are not strings become an empty string, and duplicates collapse in the
            // set.
            tags.add(list.getStringOr(i, ""));
        }
        return tags;
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        // Only block entities that implement IKeyCardSlot take the card. SUCCESS then stops the
        // block's own use, while PASS lets it run.
        if (context.getLevel().getBlockEntity(context.getClickedPos()) instanceof IKeyCardSlot slot) {
            slot.acceptKeyCard(stack);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }
}
