// Stand-in for Minecraft's RegistryAccess: members Ariente calls only.
package net.minecraft.core;
public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess BUILTIN = new RegistryAccess() {};
}
