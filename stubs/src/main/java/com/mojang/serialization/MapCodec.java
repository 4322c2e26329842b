// Stand-in for Mojang DataFixerUpper's MapCodec (fields of a string-keyed map).
package com.mojang.serialization;
import com.mojang.serialization.codecs.*;
import java.util.*;
import java.util.function.*;
/**
 * Reads and writes record fields directly on a java.util.Map with string keys, unlike
 * DataFixerUpper's MapCodec, which works through MapLike and RecordBuilder; field and
 * optionalField here stand in for Codec.fieldOf and Codec.optionalFieldOf.
 */
public abstract class MapCodec<A> {
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);
    public abstract <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out);
    public interface Dec<A> { DataResult<A> apply(DynamicOps<Object> ops, Map<String, Object> in); }
    public interface Enc<A> { DataResult<Map<String, Object>> apply(A a, DynamicOps<Object> ops, Map<String, Object> out); }
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <A> MapCodec<A> of(Dec<A> dec, Enc<A> enc) {
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> in) { return dec.apply((DynamicOps) ops, (Map) in); }
            public <T> DataResult<Map<String, T>> encode(A a, DynamicOps<T> ops, Map<String, T> out) { return (DataResult) enc.apply(a, (DynamicOps) ops, (Map) out); }
        };
    }
    public Codec<A> codec() {
        return Codec.basic((o, a) -> encode(a, o, new LinkedHashMap<>()).map(o::createMap), (o, t) -> o.getMap(t).flatMap(m -> decode(o, m)));
    }
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }
    public <B> MapCodec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) { return of((o, in) -> decode(o, in).map(to), (b, o, out) -> encode(from.apply(b), o, out)); }
    public static <A> MapCodec<A> unit(Supplier<A> value) { return of((o, in) -> DataResult.success(value.get()), (a, o, out) -> DataResult.success(out)); }
    public static <A> MapCodec<A> assumeMapUnsafe(Codec<A> codec) {
        return of((o, in) -> codec.parse(o, o.createMap(in)), (a, o, out) -> codec.encodeStart(o, a).flatMap(o::getMap).map(m -> { out.putAll(m); return out; }));
    }
    static <A> MapCodec<A> field(String name, Codec<A> codec) {
        return of((o, in) -> in.containsKey(name) ? codec.parse(o, in.get(name)) : DataResult.error(() -> "No key " + name), (a, o, out) -> codec.encodeStart(o, a).map(t -> { out.put(name, t); return out; }));
    }
    static <A> MapCodec<Optional<A>> optionalField(String name, Codec<A> codec) {
        return of((o, in) -> in.containsKey(name) ? codec.parse(o, in.get(name)).map(Optional::of) : DataResult.success(Optional.empty()), (a, o, out) -> a.isEmpty() ? DataResult.success(out) : field(name, codec).encode(a.get(), o, out));
    }
}
