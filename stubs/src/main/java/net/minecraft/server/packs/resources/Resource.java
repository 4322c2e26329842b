// Stand-in for Minecraft's Resource: a file, with its .mcmeta beside it as metadata.
package net.minecraft.server.packs.resources;
import com.google.gson.*;
import java.io.*;
import java.nio.charset.*;
import java.nio.file.*;
public class Resource {
    private final Path file;
    public Resource(Path file) { this.file = file; }
    public BufferedReader openAsReader() throws IOException { return Files.newBufferedReader(file, StandardCharsets.UTF_8); }
    /**
     * Rereads the .mcmeta on every call, unlike Minecraft, which caches it.
     */
    public ResourceMetadata metadata() throws IOException {
        Path meta = file.resolveSibling(file.getFileName() + ".mcmeta");
        return new ResourceMetadata(Files.exists(meta) ? JsonParser.parseString(Files.readString(meta)).getAsJsonObject() : new JsonObject());
    }
}
