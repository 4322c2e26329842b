// Small working replacement for mcjty.lib's FluidStack (mB).
package mcjty.lib.varia;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.*;

public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);
    public static final Codec<FluidStack> CODEC = RecordCodecBuilder.create(i -> i.group(
            Identifier.CODEC.fieldOf("id").forGetter(f -> BuiltInRegistries.FLUID.getKey(f.fluid)),
            Codec.INT.fieldOf("amount").forGetter(FluidStack::getAmount)).apply(i, (id, amount) -> new FluidStack(BuiltInRegistries.FLUID.getValue(id), amount)));
    private final Fluid fluid;
    private final int amount;
    public FluidStack(Fluid fluid, int amount) { this.fluid = fluid; this.amount = amount; }
    public int getAmount() { return amount; }
    public boolean isEmpty() { return fluid == Fluids.EMPTY || amount <= 0; }
    public FluidStack copy() { return isEmpty() ? EMPTY : new FluidStack(fluid, amount); }
    /**
     * Only the fluids are compared in this stub, while NeoForge's FluidStack also requires equal
     * data components.
     */
    public static boolean isSameFluidSameComponents(FluidStack a, FluidStack b) { return a.fluid == b.fluid; }
}
