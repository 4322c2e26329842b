// Stand-in for Minecraft's ResourceManager.
package net.minecraft.server.packs.resources;
import java.io.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.resources.*;
public interface ResourceManager {
    Optional<Resource> getResource(Identifier id);
    Map<Identifier, Resource> listResources(String path, Predicate<Identifier> filter);
    default Resource getResourceOrThrow(Identifier id) throws FileNotFoundException { return getResource(id).orElseThrow(() -> new FileNotFoundException(id.toString())); }
}
