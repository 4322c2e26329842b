// Stand-in for Minecraft's MultiPackResourceManager: the pack type's folder (assets/ or data/) of every classpath directory.
package net.minecraft.server.packs.resources;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import net.minecraft.resources.*;
import net.minecraft.server.packs.*;
public class MultiPackResourceManager implements ResourceManager {
    private final List<Path> roots = new ArrayList<>();
    public MultiPackResourceManager(PackType type) {
        try {
            for (URL url : Collections.list(MultiPackResourceManager.class.getClassLoader().getResources(type.getDirectory()))) {
                // Only directory roots are used, so resources inside jar files are never found.
                if (url.getProtocol().equals("file")) roots.add(Path.of(url.toURI()));
            }
        } catch (IOException | URISyntaxException e) { throw new IllegalStateException(e); }
    }
    public Optional<Resource> getResource(Identifier id) {
        // The first classpath root holding the file wins, whereas in Minecraft the pack listed
        // last overrides earlier ones.
        return roots.stream().map(r -> r.resolve(id.getNamespace()).resolve(id.getPath())).filter(Files::isRegularFile).findFirst().map(Resource::new);
    }
    public Map<Identifier, Resource> listResources(String path, Predicate<Identifier> filter) {
        Map<Identifier, Resource> out = new TreeMap<>();
        for (Path root : roots) {
            try (Stream<Path> namespaces = Files.list(root)) {
                for (Path ns : namespaces.toList()) {
                    if (!Files.isDirectory(ns.resolve(path))) continue;
                    try (Stream<Path> files = Files.walk(ns.resolve(path))) {
                        files.filter(f -> Files.isRegularFile(f) && !f.toString().endsWith(".mcmeta")).forEach(f -> {
                            Identifier id = Identifier.fromNamespaceAndPath(ns.getFileName().toString(), ns.relativize(f).toString().replace('\\', '/'));
                            if (filter.test(id)) out.putIfAbsent(id, new Resource(f));
                        });
                    }
                }
            } catch (IOException e) { throw new UncheckedIOException(e); }
        }
        return out;
    }
}
