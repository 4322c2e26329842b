// Stand-in for Fabric API's UnbakedModelDeserializer: deserializers by "fabric:type", used by ModelManager's JSON reader.
package net.fabricmc.fabric.api.client.model.loading.v1;

import com.google.gson.*;
import java.util.*;
import net.minecraft.client.resources.model.UnbakedModel;
import net.minecraft.resources.Identifier;

public interface UnbakedModelDeserializer {
    Map<Identifier, UnbakedModelDeserializer> REGISTERED = new HashMap<>();
    static void register(Identifier id, UnbakedModelDeserializer deserializer) { REGISTERED.put(id, deserializer); }
    UnbakedModel deserialize(JsonObject json, JsonDeserializationContext context) throws JsonParseException;
}
