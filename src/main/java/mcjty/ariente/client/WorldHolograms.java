/*
 * Collects hologram draw batches from block entities during level extraction and draws them later
 * in the render phase, farthest first from the camera. The intended order per frame is: origin
 * sets the block position that later batches are relative to, begin admits each owner once, and
 * add records a batch together with that origin. finishExtraction snapshots the pending entries
 * and the camera position into the level state and resets the per-frame state, captureFrame reads
 * that snapshot back, and renderWorld consumes it once. All state is static and shared, and each
 * step except addRelative and renderWorld does nothing while LiveCameraRenderer reports that it is
 * rendering.
 */
package mcjty.ariente.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.renderpearl.api.commands.RenderPass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.Set;
import java.util.function.Consumer;

import mcjty.ariente.display.client.LiveCameraRenderer;
import mcjty.hologui.gui.HoloRenderBatch;
import mcjty.lib.client.RenderBufferSource;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelExtractionContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.feature.FeatureRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

/** Collects hologram batches during extraction and draws them back to front. */
public final class WorldHolograms {
    /**
     * Key under which the extracted Frame is stored in, and read back from, the level render
     * state.
     */
    private static final ContextKey<Frame> FRAME = new ContextKey<>(
            Identifier.fromNamespaceAndPath("ariente", "holograms"));
    /**
     * Entries gathered since the last finishExtraction, in submission order; sorting happens only
     * when drawing.
     */
    private static final List<Entry> PENDING = new ArrayList<>();
    /**
     * Identity-based set, so two distinct block entities count as two owners even if they compare
     * equal; emptied by finishExtraction.
     */
    private static final Set<BlockEntity> QUEUED =
            Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Origin stamped into each entry by add; null until origin is first called.
     */
    private static BlockPos extractionOrigin;
    /**
     * Frame handed from captureFrame to renderWorld; null when there is nothing to draw.
     */
    private static Frame activeFrame;
    /**
     * Dispatcher, storage and buffers are built on the first renderWorld that has entries and are
     * reused for later frames.
     */
    private static FeatureRenderDispatcher features;
    private static SubmitNodeStorage storage;
    private static RenderBuffers overlayBuffers;

    private WorldHolograms() {
    }

    /**
     * Swaps in a new origin and returns the old one, so a caller can restore it after queuing its
     * batches.
     */
    public static BlockPos origin(final BlockPos origin) {
        BlockPos previous = extractionOrigin;
        extractionOrigin = origin;
        return previous;
    }

    public static boolean begin(final BlockEntity owner) {
        // False when live-camera rendering is active or the owner already queued in this
        // extraction, letting callers skip a second submission.
        return !LiveCameraRenderer.isRendering() && QUEUED.add(owner);
    }

    /** Returns a new pose stack holding only the current top pose. */
    public static PoseStack copy(final PoseStack poses) {
        PoseStack copy = new PoseStack();
        copy.last().set(poses.last());
        return copy;
    }

    /**
     * Entries keep the origin current at this call, so origin must be set before add, not after.
     */
    public static void add(final Vec3 center, final Consumer<RenderBufferSource> draw) {
        if (LiveCameraRenderer.isRendering()) return;
        HoloRenderBatch batch = new HoloRenderBatch();
        // The callback fills the batch now; only the filled batch is kept, not the callback.
        draw.accept(batch);
        PENDING.add(new Entry(center, extractionOrigin, batch));
    }

    /** Queues a batch that is drawn without an origin translation. */
    public static void addRelative(final Vec3 center, final HoloRenderBatch batch) {
        // A null origin makes renderWorld apply no translation, so the batch's coordinates are
        // used exactly as given.
        PENDING.add(new Entry(center, null, batch));
    }

    public static void finishExtraction(final LevelExtractionContext event) {
        if (LiveCameraRenderer.isRendering()) return;
        // List.copyOf snapshots the entries, so the clear below does not empty the stored frame.
        RenderData.set(event.levelState(), FRAME,
                new Frame(List.copyOf(PENDING), event.camera().position()));
        PENDING.clear();
        QUEUED.clear();
    }

    public static void captureFrame(final LevelRenderContext event) {
        if (LiveCameraRenderer.isRendering()) return;
        // May store null when extraction stored no frame, which renderWorld treats as nothing to
        // draw.
        activeFrame = RenderData.get(event.levelState(), FRAME);
    }

    public static void renderWorld() {
        Frame frame = activeFrame;
        // Cleared before use, so a captured frame is drawn at most once even if renderWorld runs
        // again.
        activeFrame = null;
        if (frame == null || frame.entries().isEmpty()) return;

        Minecraft mc = Minecraft.getInstance();
        if (overlayBuffers == null) overlayBuffers = new RenderBuffers(1);
        RenderBuffers buffers = overlayBuffers;
        if (features == null) {
            storage = new SubmitNodeStorage();
            features = new FeatureRenderDispatcher(buffers, mc.getModelManager(), mc.getAtlasManager(),
                    mc.font, mc.gameRenderer.gameRenderState());
        }

        List<Entry> entries = new ArrayList<>(frame.entries());
        // Sorts by squared distance, largest first: centers 10 and 3 blocks away give 100 and 9,
        // so the 10-block one is drawn first and the nearer one over it.
        entries.sort(Comparator.comparingDouble(
                (Entry entry) -> entry.center().distanceToSqr(frame.camera())).reversed());
        for (Entry entry : entries) {
            PoseStack poses = new PoseStack();
            if (entry.origin() != null) {
                // Makes batch coordinates relative to the origin and camera: origin (100, 64, 0)
                // with the camera at (98.5, 65, 0) translates by (1.5, -1, 0).
                poses.translate(entry.origin().getX() - frame.camera().x,
                        entry.origin().getY() - frame.camera().y,
                        entry.origin().getZ() - frame.camera().z);
            }
            // Each entry is submitted, prepared and rendered in its own pass, so the far-to-near
            // order holds between entries.
            entry.batch().submit(poses, storage);
            RenderTarget target = mc.gameRenderer.mainRenderTarget();
            try (FeatureRenderDispatcher.PreparedFrame prepared = features.prepareFrame(storage);
                    RenderPass pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(
                            () -> "Ariente holograms",
                            target.getColorTextureView(), Optional.empty(),
                            target.getDepthTextureView(), OptionalDouble.empty())) {
                FeatureRenderDispatcher.renderAllFeatures(pass, prepared);
            }
            buffers.endFrame();
        }
    }

    /**
     * Origin is null for entries from addRelative.
     */
    private record Entry(Vec3 center, BlockPos origin, HoloRenderBatch batch) {
    }

    /**
     * Camera is the position at extraction time, used both for sorting and for the origin
     * translation.
     */
    private record Frame(List<Entry> entries, Vec3 camera) {
    }
}
