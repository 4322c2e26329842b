// Stand-in for Fabric API's ModelLoadingPlugin: plugins are kept; ModelManager.reload runs them.
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.*;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public interface ModelLoadingPlugin {
    List<ModelLoadingPlugin> PLUGINS = new ArrayList<>();
    static void register(ModelLoadingPlugin plugin) { PLUGINS.add(plugin); }
    void initialize(Context context);

    final class Context {
        public final Map<ExtraModelKey<?>, SimpleUnbakedExtraModel<?>> extraModels = new LinkedHashMap<>();
        public final Map<Block, BlockStateResolver> resolvers = new LinkedHashMap<>();
        private final Event<ModelModifier.AfterBakeBlock> afterBakeBlock = new Event<>(ls -> (model, ctx) -> {
            for (ModelModifier.AfterBakeBlock l : ls) model = l.modifyModelAfterBake(model, ctx);
            return model;
        });
        public <T> void addModel(ExtraModelKey<T> key, SimpleUnbakedExtraModel<T> model) { extraModels.put(key, model); }
        /**
         * A second resolver for the same block silently replaces the first in this stub, unlike
         * Fabric API, which throws IllegalArgumentException for a duplicate.
         */
        public void registerBlockStateResolver(Block block, BlockStateResolver resolver) { resolvers.put(block, resolver); }
        public Event<ModelModifier.AfterBakeBlock> modifyBlockModelAfterBake() { return afterBakeBlock; }
    }

    interface BlockStateResolver {
        void resolveBlockStates(ResolverContext context);
    }

    record ResolverContext(Block block, Map<BlockState, BlockStateModel.UnbakedRoot> models) {
        public void setModel(BlockState state, BlockStateModel.UnbakedRoot model) { models.put(state, model); }
    }
}
