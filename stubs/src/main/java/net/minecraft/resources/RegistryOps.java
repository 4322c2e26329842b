// Stand-in for Minecraft's RegistryOps (delegating ops that carry registries).
package net.minecraft.resources;
import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.core.*;
public class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;
    private final HolderLookup.Provider provider;
    private RegistryOps(DynamicOps<T> delegate, HolderLookup.Provider provider) { this.delegate = delegate; this.provider = provider; }
    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, HolderLookup.Provider provider) { return new RegistryOps<>(delegate, provider); }
    /**
     * The provider is only held and handed back. Minecraft's RegistryOps also resolves registry
     * getters and owners from it.
     */
    public HolderLookup.Provider lookupProvider() { return provider; }
    public T empty() { return delegate.empty(); }
    public T createNumeric(Number n) { return delegate.createNumeric(n); }
    public T createString(String s) { return delegate.createString(s); }
    public T createMap(Map<String, T> map) { return delegate.createMap(map); }
    public T createList(List<T> list) { return delegate.createList(list); }
    public DataResult<Number> getNumberValue(T t) { return delegate.getNumberValue(t); }
    public DataResult<String> getStringValue(T t) { return delegate.getStringValue(t); }
    public DataResult<Boolean> getBooleanValue(T t) { return delegate.getBooleanValue(t); }
    public DataResult<Map<String, T>> getMap(T t) { return delegate.getMap(t); }
    public DataResult<List<T>> getList(T t) { return delegate.getList(t); }
}
