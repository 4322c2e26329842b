// Stand-in for Mojang DataFixerUpper's Codec.
package com.mojang.serialization;
import com.mojang.datafixers.util.*;
import java.util.*;
import java.util.function.*;
public interface Codec<A> {
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return encode(input, ops, ops.empty()); }
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return decode(ops, input).map(Pair::getFirst); }
    default <B> Codec<B> flatXmap(Function<? super A, ? extends DataResult<? extends B>> to, Function<? super B, ? extends DataResult<? extends A>> from) {
        return basic((o, b) -> from.apply(b).flatMap(a -> encodeStart(o, a)), (o, t) -> parse(o, t).flatMap(a -> to.apply(a).map(x -> (B) x)));
    }
    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) { return flatXmap(a -> DataResult.success(to.apply(a)), b -> DataResult.success(from.apply(b))); }
    default <B> Codec<B> comapFlatMap(Function<? super A, ? extends DataResult<? extends B>> to, Function<? super B, ? extends A> from) { return flatXmap(to, b -> DataResult.success(from.apply(b))); }
    default Codec<List<A>> listOf() {
        return basic((o, list) -> {
            List<Object> out = new ArrayList<>();
            // Stops at the first element that fails and returns its error, while DataFixerUpper's
            // list codec goes on and returns a partial list with the errors combined.
            for (A a : list) { DataResult<Object> r = encodeStart(o, a); if (r.isError()) return r; out.add(r.getOrThrow()); }
            return DataResult.success(o.createList(out));
        }, (o, t) -> o.getList(t).flatMap(in -> {
            List<A> out = new ArrayList<>();
            for (Object e : in) { DataResult<A> r = parse(o, e); if (r.isError()) return r.map(x -> null); out.add(r.getOrThrow()); }
            return DataResult.success(out);
        }));
    }
    default MapCodec<A> fieldOf(String name) { return MapCodec.field(name, this); }
    default MapCodec<Optional<A>> optionalFieldOf(String name) { return MapCodec.optionalField(name, this); }
    default MapCodec<A> optionalFieldOf(String name, A def) { return optionalFieldOf(name).xmap(o -> o.orElse(def), a -> java.util.Objects.equals(a, def) ? Optional.empty() : Optional.of(a)); }
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <A> Codec<A> basic(BiFunction<DynamicOps<Object>, A, DataResult<Object>> enc, BiFunction<DynamicOps<Object>, Object, DataResult<A>> dec) {
        return new Codec<>() {
            // The prefix is ignored here, while DataFixerUpper merges the encoded value into it.
            public <T> DataResult<T> encode(A a, DynamicOps<T> ops, T prefix) { return (DataResult<T>) (DataResult) enc.apply((DynamicOps) ops, a); }
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T in) { return dec.apply((DynamicOps) ops, in).map(a -> Pair.of(a, ops.empty())); }
        };
    }
    static Codec<Integer> intRange(int min, int max) {
        return INT.flatXmap(i -> i >= min && i <= max ? DataResult.success(i) : DataResult.error(() -> "Out of range: " + i), i -> DataResult.success(i));
    }
    Codec<Integer> INT = basic((o, v) -> DataResult.success(o.createInt(v)), (o, t) -> o.getNumberValue(t).map(Number::intValue));
    Codec<String> STRING = basic((o, v) -> DataResult.success(o.createString(v)), (o, t) -> o.getStringValue(t));
    static <K, V> Codec<java.util.Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
        return basic((o, map) -> {
            java.util.Map<String, Object> out = new java.util.LinkedHashMap<>();
            // A key or value that fails throws IllegalStateException from getOrThrow here, where
            // DataFixerUpper's map codec returns an error result.
            map.forEach((k, v) -> out.put(keys.encodeStart(o, k).flatMap(o::getStringValue).getOrThrow(), values.encodeStart(o, v).getOrThrow()));
            return DataResult.success(o.createMap(out));
        }, (o, t) -> o.getMap(t).map(in -> {
            java.util.Map<K, V> out = new java.util.LinkedHashMap<>();
            // Decoding likewise throws on the first bad entry instead of returning an error
            // result.
            in.forEach((k, v) -> out.put(keys.parse(o, o.createString(k)).getOrThrow(), values.parse(o, v).getOrThrow()));
            return out;
        }));
    }
}
