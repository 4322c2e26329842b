/*
 * Registers a Fabric model loading plugin that gives every block state of the net cable, connector
 * and facade blocks the same unbaked root. That root bakes to one shared GenericCableBakedModel,
 * created once per plugin run. The root ignores the state and baker and declares no dependencies,
 * so any per-state difference in appearance has to be handled inside that shared model.
 */
package mcjty.ariente.cables;

import java.util.List;

import mcjty.ariente.setup.Registration;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.ResolvableModel;
import net.minecraft.world.level.block.state.BlockState;

public final class CableModelLoader {

    /** Registers a block state resolver for each cable-like block, returning a fixed baked model. */
    public static void register() {
        ModelLoadingPlugin.register(pluginContext -> {
            GenericCableBakedModel model = new GenericCableBakedModel();
            BlockStateModel.UnbakedRoot root = new BlockStateModel.UnbakedRoot() {
                @Override
                public BlockStateModel bake(BlockState state, ModelBaker baker) {
                    return model;
                }

                @Override
                public Object visualEqualityGroup(BlockState state) {
                    // Using the state itself as the group key keeps distinct states in distinct
                    // groups.
                    return state;
                }

                @Override
                public void resolveDependencies(ResolvableModel.Resolver resolver) {
                }
            };
            List<GenericCableBlock> blocks = List.of(Registration.NETCABLE.get(), Registration.CONNECTOR.get(),
                    Registration.FACADE.get());
            for (GenericCableBlock block : blocks) {
                // The resolver assigns the root to every possible state of the block, so adding a
                // property to one of these blocks needs no change here.
                pluginContext.registerBlockStateResolver(block, context ->
                        context.block().getStateDefinition().getPossibleStates().forEach(state ->
                                context.setModel(state, root)));
            }
        });
    }
}
