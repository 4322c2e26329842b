// Stand-in for Minecraft's ResourceMetadata: sections decoded from the .mcmeta JSON.
package net.minecraft.server.packs.resources;
import com.google.gson.*;
import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.server.packs.metadata.*;
public record ResourceMetadata(JsonObject json) {
    public <T> Optional<T> getSection(MetadataSectionType<T> type) {
        return json.has(type.name()) ? Optional.of(type.codec().parse(JsonOps.INSTANCE, json.get(type.name())).getOrThrow()) : Optional.empty();
    }
}
