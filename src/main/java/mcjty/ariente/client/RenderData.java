package mcjty.ariente.client;

import java.util.IdentityHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.FabricRenderState;
import net.fabricmc.fabric.api.client.rendering.v1.RenderStateDataKey;
import net.minecraft.util.context.ContextKey;

/** Small helper around the Fabric render state data attachments. */
public final class RenderData {

    /**
     * Keys are compared by identity, so each ContextKey instance gets exactly one Fabric key.
     */
    private static final Map<ContextKey<?>, RenderStateDataKey<?>> KEYS = new IdentityHashMap<>();

    private RenderData() {
    }

    @SuppressWarnings("unchecked")
    private static synchronized <T> RenderStateDataKey<T> key(final ContextKey<T> key) {
        // Returning the same Fabric key every time is what lets get find data stored by set. The
        // lock guards the map across threads.
        return (RenderStateDataKey<T>) KEYS.computeIfAbsent(key, unused -> RenderStateDataKey.create(key::toString));
    }

    /**
     * Attach data to a render state; the state must be a {@link FabricRenderState}.
     */
    public static <T> void set(final Object state, final ContextKey<T> key, final T data) {
        ((FabricRenderState) state).setData(key(key), data);
    }

    public static <T> T get(final Object state, final ContextKey<T> key) {
        // The state must be a FabricRenderState, otherwise the cast throws. The call yields
        // whatever was last set for this key.
        return ((FabricRenderState) state).getData(key(key));
    }
}
