/*
 * Loads surface rules from an "ariente" metadata section on each Ariente block texture and
 * publishes them in a static map read by SurfaceModel. register installs the reload listener and
 * wraps every baked Ariente block model except cable models in a SurfaceModel. prepare decodes the
 * rules into an immutable map keyed by sprite name. apply swaps that map in, bumps the generation
 * counter that tells SurfaceModel to drop its quad cache, and clears SurfaceQuad's face cache.
 */
package mcjty.ariente.client.textures;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import mcjty.ariente.cables.GenericCableBakedModel;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.MetadataSectionType;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

public class SurfaceTextures extends SimplePreparableReloadListener<Map<Identifier, SurfaceTextures.Rule>> {
    /**
     * Counts completed reloads; SurfaceModel compares it with its own copy to detect stale caches,
     * and volatile makes the new value visible to other threads.
     */
    private static volatile int generation;
    /**
     * Replaced as a whole on each reload and never mutated; empty before the first reload, so get
     * returns null until then.
     */
    private static volatile Map<Identifier, Rule> rules = Map.of();

    /**
     * All fields are optional: light defaults to 0 and must lie in 0..15, and layer defaults to
     * "default"; the getters turn null textures and the cutout flag back into the encoded form.
     */
    private static final Codec<Rule> RULE_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Identifier.CODEC.optionalFieldOf("connected_texture").forGetter(rule -> Optional.ofNullable(rule.connectedTexture())),
            Codec.intRange(0, 15).optionalFieldOf("light", 0).forGetter(Rule::light),
            Codec.STRING.optionalFieldOf("layer", "default").forGetter(rule -> rule.cutout() ? "cutout" : "default"),
            Identifier.CODEC.optionalFieldOf("glow_texture").forGetter(rule -> Optional.ofNullable(rule.glowTexture()))
    ).apply(instance, (connected, light, layer, glow) -> {
        // Any other layer string throws, failing the decode of that texture's section.
        if (!layer.equals("default") && !layer.equals("cutout")) {
            throw new IllegalArgumentException("Unsupported Ariente layer: " + layer);
        }
        return new Rule(connected.orElse(null), light, layer.equals("cutout"), glow.orElse(null));
    }));

    private static final MetadataSectionType<Rule> METADATA = new MetadataSectionType<>("ariente", RULE_CODEC);

    public static void register() {
        ResourceLoader.get(PackType.CLIENT_RESOURCES).registerReloadListener(
                Identifier.fromNamespaceAndPath("ariente", "surfaces"), new SurfaceTextures());
        ModelLoadingPlugin.register(plugin -> plugin.modifyBlockModelAfterBake().register(
                (model, context) ->
                        BuiltInRegistries.BLOCK.getKey(context.state().getBlock()).getNamespace()
                                .equals("ariente") && !(model instanceof GenericCableBakedModel) ? new SurfaceModel(model) : model));
    }

    public static int getGeneration() {
        return generation;
    }

    public static Rule get(final Identifier texture) {
        return rules.get(texture);
    }

    @Override
    protected Map<Identifier, Rule> prepare(final ResourceManager resources, final ProfilerFiller profiler) {
        Map<Identifier, Rule> loaded = new HashMap<>();
        resources.listResources("textures/block", id ->
                        id.getNamespace().equals("ariente") && id.getPath().endsWith(".png"))
                .forEach((id, resource) -> {
                    try {
                        resource.metadata().getSection(METADATA).ifPresent(rule -> {
                            // Strips "textures/" and ".png", so ariente:textures/block/panel.png
                            // is stored as ariente:block/panel, the form of the sprite names
                            // SurfaceModel looks up.
                            String path = id.getPath().substring("textures/".length(),
                                    id.getPath().length() - ".png".length());
                            loaded.put(Identifier.fromNamespaceAndPath(id.getNamespace(), path), rule);
                        });
                    } catch (IOException e) {
                        // One unreadable metadata file aborts the whole prepare rather than
                        // skipping that texture.
                        throw new UncheckedIOException("Cannot read texture traits: " + id, e);
                    }
                });
        return Map.copyOf(loaded);
    }

    @Override
    protected void apply(final Map<Identifier, Rule> loaded, final ResourceManager resources, final ProfilerFiller profiler) {
        // The map is swapped before the generation changes, so a model that sees the new
        // generation reads the new rules.
        rules = loaded;
        generation++;
        SurfaceQuad.clearCache();
    }

    /**
     * Texture fields are null when absent from the metadata.
     */
    public record Rule(Identifier connectedTexture, int light, boolean cutout, Identifier glowTexture) {
    }
}
