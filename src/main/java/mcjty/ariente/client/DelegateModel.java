/*
 * Forwards both collectParts variants and the particle material to a wrapped block state model. A
 * subclass then overrides only the calls whose result it changes and inherits the wrapped output
 * for the rest.
 */
package mcjty.ariente.client;

import java.util.List;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/** A block state model that passes every call to the model it wraps; subclasses override what they change. */
public abstract class DelegateModel implements BlockStateModel {

    /**
     * Set once at construction; subclasses read it to reach the wrapped model's output.
     */
    protected final BlockStateModel delegate;

    protected DelegateModel(final BlockStateModel delegate) {
        this.delegate = delegate;
    }

    @Override
    public void collectParts(final RandomSource random, final List<BlockStateModelPart> output) {
        delegate.collectParts(random, output);
    }

    @Override
    public void collectParts(final BlockAndTintGetter level, final BlockPos pos, final BlockState state,
            final RandomSource random, final List<BlockStateModelPart> output) {
        // The world-aware call keeps the world, position and state, so the wrapped model can still
        // react to neighbours.
        delegate.collectParts(level, pos, state, random, output);
    }

    @Override
    public Material.Baked particleMaterial() {
        return delegate.particleMaterial();
    }
}
