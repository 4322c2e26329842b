/*
 * Lets key card handling reach any block entity that takes cards through one method.
 */
package mcjty.ariente.security;

import net.minecraft.world.item.ItemStack;

/** A block entity that reacts to a key card used on it. */
public interface IKeyCardSlot {

    void acceptKeyCard(ItemStack stack);
}
