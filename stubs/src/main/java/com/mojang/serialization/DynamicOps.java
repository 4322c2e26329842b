// Stand-in for Mojang DataFixerUpper's DynamicOps (simplified: maps keyed by string, lists as java lists).
package com.mojang.serialization;
import java.util.*;
public interface DynamicOps<T> {
    T empty();
    T createNumeric(Number n);
    T createString(String s);
    T createMap(Map<String, T> map);
    T createList(List<T> list);
    DataResult<Number> getNumberValue(T input);
    DataResult<String> getStringValue(T input);
    DataResult<Map<String, T>> getMap(T input);
    DataResult<List<T>> getList(T input);
    default DataResult<Boolean> getBooleanValue(T input) { return getNumberValue(input).map(n -> n.byteValue() != 0); }
    default T createInt(int v) { return createNumeric(v); }
    default T createLong(long v) { return createNumeric(v); }
}
