// Small working replacement for mcjty.lib's RegistryLookup.
package mcjty.lib.varia;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.RegistryOps;

public final class RegistryLookup {
    public static HolderLookup.Provider from(RegistryOps<?> ops) { return ops.lookupProvider(); }
}
