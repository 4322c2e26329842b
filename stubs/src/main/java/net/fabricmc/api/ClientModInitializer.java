// Stand-in for Fabric Loader's ClientModInitializer entry point type.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
