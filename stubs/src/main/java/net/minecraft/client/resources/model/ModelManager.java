// Stand-in for Minecraft's ModelManager: reload(given) runs the registered plugins and the after-bake modifiers; model JSON from the classpath.
package net.minecraft.client.resources.model;

import com.google.gson.*;
import java.io.*;
import java.util.*;
import net.fabricmc.fabric.api.client.model.loading.v1.*;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.resources.model.sprite.TextureSlots;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;

public class ModelManager {
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(UnbakedModel.class, (JsonDeserializer<UnbakedModel>) (json, type, ctx) -> {
        JsonObject o = json.getAsJsonObject();
        if (o.has("fabric:type")) return UnbakedModelDeserializer.REGISTERED.get(Identifier.parse(o.get("fabric:type").getAsString())).deserialize(o, ctx);
        Identifier parent = o.has("parent") ? Identifier.parse(o.get("parent").getAsString()) : null;
        Map<String, String> textures = new HashMap<>();
        if (o.has("textures")) o.getAsJsonObject("textures").entrySet().forEach(e -> textures.put(e.getKey(), e.getValue().getAsString()));
        return new Json(parent, new TextureSlots.Data(textures));
    }).create();
    private final Map<ExtraModelKey<?>, Object> extras = new HashMap<>();
    private final Map<BlockState, BlockStateModel> blockModels = new HashMap<>();

    public static ResolvedModel resolve(Identifier id) {
        InputStream in = ModelManager.class.getResourceAsStream("/assets/" + id.getNamespace() + "/models/" + id.getPath() + ".json");
        // A model file missing from the classpath becomes an empty model with no parent, not
        // Minecraft's missing model, so baking it gives no quads.
        UnbakedModel model = in == null ? new Json(null, TextureSlots.Data.EMPTY) : GSON.fromJson(new InputStreamReader(in), UnbakedModel.class);
        return new ResolvedModel(id.toString(), model, model.parent() == null ? null : resolve(model.parent()));
    }

    /**
     * Unlike Minecraft's asynchronous resource reload, this runs at once on the caller's thread,
     * initializing every plugin again each call.
     */
    public void reload(Map<BlockState, BlockStateModel> given) {
        ModelLoadingPlugin.Context ctx = new ModelLoadingPlugin.Context();
        ModelLoadingPlugin.PLUGINS.forEach(p -> p.initialize(ctx));
        ModelBaker baker = new ModelBaker();
        extras.clear();
        ctx.extraModels.forEach((k, m) -> extras.put(k, m.bake(baker)));
        Map<BlockState, BlockStateModel> models = new HashMap<>(given);
        ctx.resolvers.forEach((block, r) -> {
            ModelLoadingPlugin.ResolverContext c = new ModelLoadingPlugin.ResolverContext(block, new HashMap<>());
            r.resolveBlockStates(c);
            c.models().forEach((state, root) -> models.put(state, root.bake(state, baker)));
        });
        blockModels.clear();
        models.forEach((s, m) -> blockModels.put(s, ctx.modifyBlockModelAfterBake().invoker().modifyModelAfterBake(m, new ModelModifier.AfterBakeBlock.Context(s, baker))));
    }

    @SuppressWarnings("unchecked")
    public <T> T getModel(ExtraModelKey<T> key) { return (T) extras.get(key); }
    public Map<BlockState, BlockStateModel> getBlockModelSet() { return blockModels; }

    private record Json(Identifier parent, TextureSlots.Data textureSlots) implements UnbakedModel {
    }
}
