// Stand-in for Fabric API's Event: listeners kept in registration order (phases ordered before the default one first) and called through invoker().
package net.fabricmc.fabric.api.event;

import java.util.*;
import java.util.function.Function;
import net.minecraft.resources.Identifier;

public final class Event<T> {
    public static final Identifier DEFAULT_PHASE = Identifier.fromNamespaceAndPath("fabric", "default");
    private final List<Identifier> early = new ArrayList<>();
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    public Event(Function<List<T>, T> invokerFactory) { invoker = invokerFactory.apply(listeners); }

    public void register(T listener) { listeners.add(listener); }

    public void register(Identifier phase, T listener) { listeners.add(early.contains(phase) ? 0 : listeners.size(), listener); }
    public void addPhaseOrdering(Identifier first, Identifier second) { if (second.equals(DEFAULT_PHASE)) early.add(first); }

    public T invoker() { return invoker; }
}
