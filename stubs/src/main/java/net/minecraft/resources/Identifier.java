// Stand-in for Minecraft's Identifier.
package net.minecraft.resources;
import com.mojang.serialization.*;
public final class Identifier implements Comparable<Identifier> {
    public static final Codec<Identifier> CODEC = Codec.STRING.comapFlatMap(Identifier::read, Identifier::toString);
    public static final net.minecraft.network.codec.StreamCodec<net.minecraft.network.FriendlyByteBuf, Identifier> STREAM_CODEC = net.minecraft.network.codec.StreamCodec.of(net.minecraft.network.FriendlyByteBuf::writeIdentifier, net.minecraft.network.FriendlyByteBuf::readIdentifier);
    private final String namespace, path;
    private Identifier(String namespace, String path) {
        // Throws IllegalArgumentException here, where Minecraft throws its own identifier
        // exception type.
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9_./-]*")) throw new IllegalArgumentException("Non [a-z0-9_.-] character in identifier: " + namespace + ":" + path);
        this.namespace = namespace; this.path = path;
    }
    public static Identifier fromNamespaceAndPath(String namespace, String path) { return new Identifier(namespace, path); }
    public static Identifier withDefaultNamespace(String path) { return new Identifier("minecraft", path); }
    public static Identifier parse(String id) { int i = id.indexOf(':'); return i < 0 ? withDefaultNamespace(id) : new Identifier(i == 0 ? "minecraft" : id.substring(0, i), id.substring(i + 1)); }
    public static Identifier tryParse(String id) { try { return parse(id); } catch (IllegalArgumentException e) { return null; } }
    public static DataResult<Identifier> read(String id) { Identifier r = tryParse(id); return r != null ? DataResult.success(r) : DataResult.error(() -> "Not a valid identifier: " + id); }
    public String getNamespace() { return namespace; }
    public String getPath() { return path; }
    public Identifier withPath(String path) { return new Identifier(namespace, path); }
    public Identifier withPrefix(String prefix) { return withPath(prefix + path); }
    public String toLanguageKey(String type) { return type + "." + namespace + "." + path.replace('/', '.'); }
    @Override public String toString() { return namespace + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof Identifier i && i.namespace.equals(namespace) && i.path.equals(path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public int compareTo(Identifier o) { int c = path.compareTo(o.path); return c != 0 ? c : namespace.compareTo(o.namespace); }
}
