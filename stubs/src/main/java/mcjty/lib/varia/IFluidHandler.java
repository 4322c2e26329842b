// Small working replacement for mcjty.lib's IFluidHandler (mB).
package mcjty.lib.varia;

public interface IFluidHandler {
    int getTanks();
    FluidStack getFluidInTank(int tank);
    long getTankCapacity(int tank);
}
