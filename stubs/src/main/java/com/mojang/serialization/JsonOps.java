// Stand-in for Mojang DataFixerUpper's JsonOps.
package com.mojang.serialization;
import com.google.gson.*;
import java.util.*;
public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();
    private JsonOps() {}
    public JsonElement empty() { return JsonNull.INSTANCE; }
    public JsonElement createNumeric(Number n) { return new JsonPrimitive(n); }
    public JsonElement createString(String s) { return new JsonPrimitive(s); }
    public JsonElement createMap(Map<String, JsonElement> map) { JsonObject o = new JsonObject(); map.forEach(o::add); return o; }
    public JsonElement createList(List<JsonElement> list) { JsonArray a = new JsonArray(); list.forEach(a::add); return a; }
    /**
     * JSON booleans fail here, while DataFixerUpper's JsonOps reads them as 1 or 0.
     */
    public DataResult<Number> getNumberValue(JsonElement e) { return e instanceof JsonPrimitive p && p.isNumber() ? DataResult.success(p.getAsNumber()) : DataResult.error(() -> "Not a number: " + e); }
    public DataResult<String> getStringValue(JsonElement e) { return e instanceof JsonPrimitive p && p.isString() ? DataResult.success(p.getAsString()) : DataResult.error(() -> "Not a string: " + e); }
    /**
     * JSON numbers fail here, while DataFixerUpper's JsonOps reads any nonzero number as true.
     */
    public DataResult<Boolean> getBooleanValue(JsonElement e) { return e instanceof JsonPrimitive p && p.isBoolean() ? DataResult.success(p.getAsBoolean()) : DataResult.error(() -> "Not a boolean: " + e); }
    public DataResult<Map<String, JsonElement>> getMap(JsonElement e) {
        if (!(e instanceof JsonObject o)) return DataResult.error(() -> "Not a map: " + e);
        Map<String, JsonElement> map = new LinkedHashMap<>();
        o.entrySet().forEach(entry -> map.put(entry.getKey(), entry.getValue()));
        return DataResult.success(map);
    }
    public DataResult<List<JsonElement>> getList(JsonElement e) { return e instanceof JsonArray a ? DataResult.success(new ArrayList<>(a.asList())) : DataResult.error(() -> "Not a list: " + e); }
}
