/*
 * Makes blueprint stacks that name the item a constructor recipe produces.
 */
package mcjty.ariente.items;

import mcjty.ariente.setup.Registration;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Blueprint of a constructor result; the result's item id is kept in the item data ("destination"). */
public class BlueprintItem extends Item {

    public BlueprintItem(Properties properties) {
        super(properties);
    }

    public static ItemStack makeBluePrint(ItemStack destination) {
        ItemStack stack = new ItemStack(Registration.BLUEPRINT.get());
        // Only the item's registry id is stored: the destination's count and data are not kept,
        // and the new blueprint is a single item.
        ItemData.update(stack, tag -> tag.putString("destination", BuiltInRegistries.ITEM.getKey(destination.getItem()).toString()));
        return stack;
    }
}
