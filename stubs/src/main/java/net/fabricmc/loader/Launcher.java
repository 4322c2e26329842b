// Example start, playing the Fabric loader's part: reads fabric.mod.json, creates each entry point and calls it.
package net.fabricmc.loader;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import com.google.gson.*;
import mcjty.theoneprobe.TheOneProbe;
import mcjty.theoneprobe.api.TheOneProbePlugin;
import net.fabricmc.api.*;
import net.fabricmc.fabric.api.datagen.v1.*;
import net.fabricmc.loader.api.FabricLoader;

public final class Launcher {
    /** Argument: the folder the datagen entry point writes into (default target/datagen). */
    public static void main(String[] args) throws Exception {
        JsonObject mod;
        try (var in = new InputStreamReader(Launcher.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(in).getAsJsonObject();
        }
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        FabricLoader.getInstance().addMod(mod.get("id").getAsString());
        FabricLoader.getInstance().addMod("theoneprobe");
        // Runs the main, client, theoneprobe and fabric-datagen entry points all in one process,
        // in that order; Fabric Loader runs client ones only on a client and datagen ones only
        // when asked.
        for (var e : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(e.getAsString())).onInitialize();
        for (var e : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(e.getAsString())).onInitializeClient();
        for (var e : entrypoints.getAsJsonArray("theoneprobe")) ((TheOneProbePlugin) create(e.getAsString())).register(new TheOneProbe());
        Path output = Path.of(args.length > 0 ? args[0] : "target/datagen");
        FabricDataGenerator generator = new FabricDataGenerator(output);
        for (var e : entrypoints.getAsJsonArray("fabric-datagen")) ((DataGeneratorEntrypoint) create(e.getAsString())).onInitializeDataGenerator(generator);
        generator.run();
        System.out.println("Started " + mod.get("id").getAsString() + ": every entry point ran; data written to " + output);
    }

    private static Object create(String name) throws ReflectiveOperationException {
        return Class.forName(name).getDeclaredConstructor().newInstance();
    }
}
