// Stand-in for Minecraft's net.minecraft.data.DataProvider.
package net.minecraft.data;
import com.google.common.hash.Hashing;
import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
public interface DataProvider {
    CompletableFuture<?> run(CachedOutput output);
    String getName();
    static CompletableFuture<?> saveStable(CachedOutput output, JsonElement json, Path path) {
        // Unlike Minecraft, object keys are not sorted and the write blocks the caller.
        byte[] data = new GsonBuilder().setPrettyPrinting().create().toJson(json).getBytes(StandardCharsets.UTF_8);
        try { output.writeIfNeeded(path, data, Hashing.sha1().hashBytes(data)); } catch (IOException e) { throw new UncheckedIOException(e); }
        return CompletableFuture.completedFuture(null);
    }
}
