// Stand-in for Minecraft's StreamCodec.
package net.minecraft.network.codec;
import java.util.function.*;
public interface StreamCodec<B, V> {
    V decode(B buf);
    void encode(B buf, V value);
    interface Decoder<B, V> { V decode(B buf); }
    interface Encoder<B, V> { void encode(B buf, V value); }
    interface MemberEncoder<B, V> { void encode(V value, B buf); }
    interface F3<A, B, C, R> { R apply(A a, B b, C c); }
    static <B, V> StreamCodec<B, V> of(Encoder<B, V> encoder, Decoder<B, V> decoder) {
        return new StreamCodec<>() { public V decode(B buf) { return decoder.decode(buf); } public void encode(B buf, V v) { encoder.encode(buf, v); } };
    }
    static <B, V> StreamCodec<B, V> ofMember(MemberEncoder<B, V> encoder, Decoder<B, V> decoder) { return of((b, v) -> encoder.encode(v, b), decoder); }
    default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) { return of((b, o) -> encode(b, from.apply(o)), b -> to.apply(decode(b))); }
    /**
     * Only the three-field form exists here, whereas Minecraft has overloads for other field
     * counts.
     */
    static <B, C, T1, T2, T3> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3, F3<T1, T2, T3, C> f) {
        return of((b, v) -> { c1.encode(b, g1.apply(v)); c2.encode(b, g2.apply(v)); c3.encode(b, g3.apply(v)); }, b -> f.apply(c1.decode(b), c2.decode(b), c3.decode(b)));
    }
}
