/*
 * Moves a level's saved data from its old flat file to the namespaced file its Identifier now
 * points to, and does this only on the first call for each level object. Done levels sit in a weak
 * set, so an unloaded level drops out and a new level object migrates again.
 */
package mcjty.ariente.varia;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.LevelResource;

/** Moves saved data written under an old string name to the file its Identifier now reads. */
public final class SavedDataMigration {

    /** Levels already migrated, so later calls (every tick) cost one set lookup. */
    private static final Set<ServerLevel> DONE = Collections.newSetFromMap(new WeakHashMap<>());

    private SavedDataMigration() {
    }

    public static void migrate(ServerLevel level, Identifier id, String legacyName) {
        // add returns false when the level is already present, so only the first call does file
        // work; the level is marked before the move, so a failed move is not retried for it.
        if (!DONE.add(level)) {
            return;
        }
        // Saved data files live in the data folder inside the dimension's storage folder under the
        // world root.
        Path data = DimensionType.getStorageFolder(level.dimension(), level.getServer().getWorldPath(LevelResource.ROOT)).resolve("data");
        Path legacy = data.resolve(legacyName + ".dat");
        // For id minecraft:ariente_area_locks and legacy name ariente_area_locks,
        // data/ariente_area_locks.dat moves to data/minecraft/ariente_area_locks.dat.
        Path target = data.resolve(id.getNamespace()).resolve(id.getPath() + ".dat");
        // Data already in the new place wins; the old file is then left alone.
        if (Files.exists(legacy) && !Files.exists(target)) {
            try {
                // The namespace folder may not exist yet, and the move fails without it.
                Files.createDirectories(target.getParent());
                Files.move(legacy, target);
            } catch (IOException e) {
                // I/O errors reach the caller as UncheckedIOException.
                throw new UncheckedIOException(e);
            }
        }
    }
}
