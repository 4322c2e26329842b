package mcjty.ariente.api;

import javax.annotation.Nullable;

import net.minecraft.resources.Identifier;

/** Storage a city AI fills with loot. */
public interface IStorageTile {

    /** A null id places a random blueprint; meta is a legacy argument and ignored. */
    void setLoot(@Nullable Identifier id, int slot, boolean blueprint, int amount, int meta);
}
