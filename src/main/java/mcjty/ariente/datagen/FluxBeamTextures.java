/*
 * Draws the bent flux beam texture, a 64 by 64 image built from column 8 of the straight beam
 * texture. Each output pixel takes the strip row chosen by its distance from an L-shaped path.
 * That path runs from the negative-x side to the center and on to the positive-z side, with a
 * round corner at the center. Output is written through the cache by its SHA-1 hash.
 */
package mcjty.ariente.datagen;

import com.google.common.hash.Hashing;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.concurrent.CompletableFuture;

import mcjty.ariente.Ariente;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;

public class FluxBeamTextures implements DataProvider {
    private final PackOutput output;

    public FluxBeamTextures(PackOutput output) {
        this.output = output;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return CompletableFuture.runAsync(() -> {
            try (InputStream input = Ariente.class.getResourceAsStream("/assets/ariente/textures/block/machines/flux_beam.png");
                 PngImage strip = PngImage.read(input);
                 PngImage bend = new PngImage(64, 64, false)) {
                for (int x = 0; x < 64; x++) {
                    for (int z = 0; z < 64; z++) {
                        // Maps pixel centers onto -8..8 in quarter steps, so pixel 0 gives -7.875
                        // and pixel 63 gives 7.875.
                        double dx = (x + 0.5D) / 4D - 8D;
                        double dz = (z + 0.5D) / 4D - 8D;
                        double corner = Math.hypot(dx, dz);
                        // With dx <= 0 the first term is the distance from the x-axis leg, and
                        // with dz >= 0 the second is the distance from the z-axis leg. Outside
                        // each leg, the distance to the center is used, which rounds the corner.
                        double distance = Math.min(dx <= 0 ? Math.abs(dz) : corner, dz >= 0 ? Math.abs(dx) : corner);
                        // Row 8 is the beam's middle. Distance 3 gives row 16 and distance 6 gives
                        // row 24, and rows past the strip's end clamp to its last row.
                        int row = Math.min(strip.getHeight() - 1, (int) (8D + distance * 16D / 6D));
                        bend.setPixelABGR(x, z, PngData.abgr(strip, 8, row));
                    }
                }
                byte[] png = PngData.encode(bend);
                cache.writeIfNeeded(this.output.getOutputFolder().resolve("assets/ariente/textures/block/machines/flux_bend_beam.png"), png,
                        Hashing.sha1().hashBytes(png));
            } catch (IOException exception) {
                throw new UncheckedIOException("Could not generate the flux bend texture", exception);
            }
        });
    }

    @Override
    public String getName() {
        return "Ariente flux bend texture";
    }
}
