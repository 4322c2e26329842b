// Stand-in for Fabric Loader's ModInitializer entry point type.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
