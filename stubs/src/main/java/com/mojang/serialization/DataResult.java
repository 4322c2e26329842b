// Stand-in for Mojang DataFixerUpper's DataResult.
package com.mojang.serialization;
import java.util.*;
import java.util.function.*;
public final class DataResult<R> {
    private final R value;
    private final Supplier<String> error;
    private DataResult(R value, Supplier<String> error) { this.value = value; this.error = error; }
    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
    /**
     * An error carries no partial result in this stub, while DataFixerUpper's can keep one that
     * map and flatMap pass along.
     */
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }
    public boolean isSuccess() { return error == null; }
    public boolean isError() { return error != null; }
    public Optional<R> result() { return isSuccess() ? Optional.ofNullable(value) : Optional.empty(); }
    public <U> DataResult<U> map(Function<? super R, ? extends U> f) { return isSuccess() ? success(f.apply(value)) : error(error); }
    @SuppressWarnings("unchecked")
    public <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> f) { return isSuccess() ? f.apply(value) : error(error); }
    public R getOrThrow() { if (isError()) throw new IllegalStateException(error.get()); return value; }
}
