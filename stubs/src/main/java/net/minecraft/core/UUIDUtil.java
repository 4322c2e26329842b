// Stand-in for Minecraft's UUIDUtil (UUIDs written as strings).
package net.minecraft.core;
import com.mojang.serialization.*;
import java.util.*;
public final class UUIDUtil {
    /**
     * Minecraft's CODEC stores four ints; this one stores the dashed string.
     */
    public static final Codec<UUID> CODEC = Codec.STRING.comapFlatMap(s -> { try { return DataResult.success(UUID.fromString(s)); } catch (IllegalArgumentException e) { return DataResult.error(() -> "Invalid UUID " + s); } }, UUID::toString);
}
