// Stand-in for Mojang DataFixerUpper's RecordCodecBuilder (group/apply build a MapCodec directly).
package com.mojang.serialization.codecs;
import com.mojang.serialization.*;
import java.util.*;
import java.util.function.*;
@SuppressWarnings("unchecked")
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> codec;
    private final Function<O, F> getter;
    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) { this.codec = codec; this.getter = getter; }
    public static <O> Codec<O> create(Function<Instance<O>, MapCodec<O>> builder) { return mapCodec(builder).codec(); }
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) { return builder.apply(new Instance<>()); }
    @SafeVarargs
    static <O> MapCodec<O> build(Function<Object[], O> ctor, RecordCodecBuilder<O, ?>... fields) {
        return MapCodec.of((ops, in) -> {
            Object[] values = new Object[fields.length];
            for (int i = 0; i < fields.length; i++) {
                DataResult<?> r = fields[i].codec.decode(ops, in);
                // Decoding stops at the first field that fails and keeps only its error, whereas
                // DataFixerUpper's RecordCodecBuilder decodes every field and joins their error
                // messages.
                if (r.isError()) return r.map(x -> null);
                values[i] = r.getOrThrow();
            }
            return DataResult.success(ctor.apply(values));
        }, (o, ops, out) -> {
            // Encoding also stops at the first failing field, whereas DataFixerUpper keeps writing
            // the other fields and gathers every error.
            for (RecordCodecBuilder<O, ?> f : fields) { DataResult<?> r = f.write(o, ops, out); if (r.isError()) return r.map(x -> out); }
            return DataResult.success(out);
        });
    }
    private DataResult<?> write(O o, DynamicOps<Object> ops, Map<String, Object> out) { return codec.encode(getter.apply(o), ops, out); }
    public interface F3<A, B, C, R> { R apply(A a, B b, C c); }
    public interface F4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }
    /**
     * Takes one to four fields only, while DataFixerUpper's Instance groups up to sixteen.
     */
    public static final class Instance<O> {
        public <A> P1<O, A> group(RecordCodecBuilder<O, A> a) { return new P1<>(a); }
        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) { return new P2<>(a, b); }
        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) { return new P3<>(a, b, c); }
        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) { return new P4<>(a, b, c, d); }
    }
    public record P1<O, A>(RecordCodecBuilder<O, A> a) {
        public MapCodec<O> apply(Instance<O> i, Function<A, O> f) { return build(v -> f.apply((A) v[0]), a); }
    }
    public record P2<O, A, B>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
        public MapCodec<O> apply(Instance<O> i, BiFunction<A, B, O> f) { return build(v -> f.apply((A) v[0], (B) v[1]), a, b); }
    }
    public record P3<O, A, B, C>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
        public MapCodec<O> apply(Instance<O> i, F3<A, B, C, O> f) { return build(v -> f.apply((A) v[0], (B) v[1], (C) v[2]), a, b, c); }
    }
    public record P4<O, A, B, C, D>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
        public MapCodec<O> apply(Instance<O> i, F4<A, B, C, D, O> f) { return build(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]), a, b, c, d); }
    }
}
