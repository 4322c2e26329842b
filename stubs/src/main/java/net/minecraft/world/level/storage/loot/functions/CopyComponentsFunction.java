// Stand-in for Minecraft's CopyComponentsFunction (source: the block entity, one included component).
package net.minecraft.world.level.storage.loot.functions;
import java.util.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
public final class CopyComponentsFunction {
    /**
     * Builds the function at once, where Minecraft returns a builder.
     */
    public static LootItemFunction copyComponentsFromBlockEntity(DataComponentType<?> include) {
        return new LootItemFunction(Identifier.withDefaultNamespace("copy_components"), Map.of("source", "block_entity"), List.of(), List.of(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(include)));
    }
}
