// Stand-in for Minecraft's LootContextParamSets (a set is named by its id).
package net.minecraft.world.level.storage.loot.parameters;
import net.minecraft.resources.*;
public final class LootContextParamSets {
    public static final Identifier BLOCK = Identifier.withDefaultNamespace("block");
}
