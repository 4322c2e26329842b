// Stand-in for Mojang DataFixerUpper's MapCodec (fields of a string-keyed map): members Ariente calls only.
package com.mojang.serialization;
import com.mojang.datafixers.util.*;
import com.mojang.serialization.codecs.*;
import java.util.*;
import java.util.function.*;
public abstract class MapCodec<A> {
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);
    public abstract <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out);
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encode(A a, DynamicOps<T> ops, T prefix) {
                Map<String, T> map = new LinkedHashMap<>(ops.getMap(prefix).result().orElse(Map.of()));
                return self.encode(a, ops, map).map(ops::createMap);
            }
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T in) { return ops.getMap(in).flatMap(m -> self.decode(ops, m)).map(a -> Pair.of(a, in)); }
        };
    }
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }
    public <B> MapCodec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<B> decode(DynamicOps<T> ops, Map<String, T> in) { return self.decode(ops, in).map(to); }
            public <T> DataResult<Map<String, T>> encode(B b, DynamicOps<T> ops, Map<String, T> out) { return self.encode(from.apply(b), ops, out); }
        };
    }
    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> in) { return DataResult.success(value.get()); }
            public <T> DataResult<Map<String, T>> encode(A a, DynamicOps<T> ops, Map<String, T> out) { return DataResult.success(out); }
        };
    }
    public static <A> MapCodec<A> assumeMapUnsafe(Codec<A> codec) {
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> in) { return codec.parse(ops, ops.createMap(in)); }
            public <T> DataResult<Map<String, T>> encode(A a, DynamicOps<T> ops, Map<String, T> out) {
                return codec.encodeStart(ops, a).flatMap(ops::getMap).map(m -> { out.putAll(m); return out; });
            }
        };
    }
    static <A> MapCodec<A> field(String name, Codec<A> codec) {
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> in) { return in.containsKey(name) ? codec.parse(ops, in.get(name)) : DataResult.error(() -> "No key " + name); }
            public <T> DataResult<Map<String, T>> encode(A a, DynamicOps<T> ops, Map<String, T> out) { return codec.encodeStart(ops, a).map(t -> { out.put(name, t); return out; }); }
        };
    }
    static <A> MapCodec<Optional<A>> optionalField(String name, Codec<A> codec) {
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> in) { return in.containsKey(name) ? codec.parse(ops, in.get(name)).map(Optional::of) : DataResult.success(Optional.empty()); }
            public <T> DataResult<Map<String, T>> encode(Optional<A> a, DynamicOps<T> ops, Map<String, T> out) { return a.isEmpty() ? DataResult.success(out) : field(name, codec).encode(a.get(), ops, out); }
        };
    }
}
