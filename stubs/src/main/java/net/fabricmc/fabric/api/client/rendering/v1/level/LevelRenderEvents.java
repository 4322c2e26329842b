// Stand-in for Fabric API's LevelRenderEvents.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.Event;

public final class LevelRenderEvents {
    public static final Event<EndExtraction> END_EXTRACTION = new Event<>(ls -> c -> ls.forEach(l -> l.endExtraction(c)));
    public static final Event<CollectSubmits> COLLECT_SUBMITS = new Event<>(ls -> c -> ls.forEach(l -> l.collectSubmits(c)));
    public static final Event<EndMain> END_MAIN = new Event<>(ls -> c -> ls.forEach(l -> l.endMain(c)));

    public interface EndExtraction { void endExtraction(LevelExtractionContext context); }

    public interface CollectSubmits { void collectSubmits(LevelRenderContext context); }

    public interface EndMain { void endMain(LevelRenderContext context); }
}
