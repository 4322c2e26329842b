// Stand-in for Fabric API's FabricRenderState (a base class here): keyed extra data.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.*;

public abstract class FabricRenderState {
    private final Map<RenderStateDataKey<?>, Object> data = new HashMap<>();
    public <T> void setData(RenderStateDataKey<T> key, T value) { data.put(key, value); }
    @SuppressWarnings("unchecked")
    public <T> T getData(RenderStateDataKey<T> key) { return (T) data.get(key); }
}
