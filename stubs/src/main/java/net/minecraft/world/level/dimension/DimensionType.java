// Stand-in for Minecraft's DimensionType.
package net.minecraft.world.level.dimension;
import java.nio.file.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.*;
public final class DimensionType {
    public static Path getStorageFolder(ResourceKey<Level> dimension, Path root) {
        if (dimension == Level.OVERWORLD) return root;
        if (dimension == Level.NETHER) return root.resolve("DIM-1");
        if (dimension == Level.END) return root.resolve("DIM1");
        return root.resolve("dimensions").resolve(dimension.identifier().getNamespace()).resolve(dimension.identifier().getPath());
    }
}
