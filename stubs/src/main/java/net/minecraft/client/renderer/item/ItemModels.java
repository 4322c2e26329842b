// Stand-in for Minecraft's ItemModels.
package net.minecraft.client.renderer.item;

import com.mojang.serialization.MapCodec;
import java.util.*;
import net.minecraft.resources.Identifier;

public final class ItemModels {
    /**
     * A plain HashMap here, not the game's id mapper.
     */
    public static final Map<Identifier, MapCodec<? extends ItemModel.Unbaked>> ID_MAPPER = new HashMap<>();
}
