// Stand-in for Fabric's FluidVariant.
package net.fabricmc.fabric.api.transfer.v1.fluid;

import net.fabricmc.fabric.api.transfer.v1.storage.TransferVariant;
import net.minecraft.world.level.material.*;

public record FluidVariant(Fluid fluid) implements TransferVariant<Fluid> {
    /**
     * This stub accepts a flowing fluid, while Fabric's of throws for one.
     */
    public static FluidVariant of(Fluid fluid) { return new FluidVariant(fluid); }
    public Fluid getFluid() { return fluid; }
    @Override public boolean isBlank() { return fluid == Fluids.EMPTY; }
}
