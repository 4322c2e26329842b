// Stand-in for Minecraft's ByteBufCodecs.
package net.minecraft.network.codec;
import java.util.*;
import net.minecraft.network.*;
public final class ByteBufCodecs {
    /**
     * Takes the element codec directly, unlike Minecraft's list(), which is used through apply().
     */
    public static <B extends FriendlyByteBuf, V> StreamCodec<B, List<V>> list(StreamCodec<? super B, V> element) {
        return StreamCodec.of((b, l) -> { b.writeVarInt(l.size()); l.forEach(v -> element.encode(b, v)); }, b -> { int n = b.readVarInt(); List<V> l = new ArrayList<>(); for (int i = 0; i < n; i++) l.add(element.decode(b)); return l; });
    }
}
