/*
 * Generates three charger textures from one charger source image during data generation. The
 * active texture is a vertical strip of 32 frames in which the square field inside an eighth-width
 * border is rotated a step further each frame, using bilinear sampling. Glow keeps only that field
 * and leaves the border transparent. Off keeps the border and paints the field opaque black. All
 * outputs go through the cache, which compares hashes.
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

public class ChargerTextures implements DataProvider {
    /**
     * Each frame turns by a further 1/32 of a full turn, so frame 31 stops 11.25 degrees short of
     * a full circle and the loop wraps smoothly to frame 0.
     */
    private static final int FRAMES = 32;
    private final PackOutput output;

    public ChargerTextures(PackOutput output) {
        this.output = output;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return CompletableFuture.runAsync(() -> {
            try (InputStream input = Ariente.class.getResourceAsStream("/assets/ariente/textures/block/machines/charger.png");
                 PngImage source = PngImage.read(input);
                 PngImage active = new PngImage(source.getWidth(), source.getHeight() * FRAMES, false);
                 PngImage glow = new PngImage(source.getWidth(), source.getHeight() * FRAMES, true);
                 PngImage off = new PngImage(source.getWidth(), source.getHeight(), false)) {
                int size = source.getWidth();
                // For a 16-pixel source, edge is 2, so the field covers pixels 2 through 13 on
                // each axis, and center is 7.5, halfway between the two middle pixels.
                int edge = size / 8;
                double center = (size - 1) / 2D;
                for (int frame = 0; frame < FRAMES; frame++) {
                    // The negative sign reverses the direction of turning. Frame 0 is never
                    // resampled below, so it stays an exact copy of the source.
                    double angle = -frame * Math.PI * 2D / FRAMES;
                    for (int y = 0; y < size; y++) {
                        for (int x = 0; x < size; x++) {
                            boolean field = x >= edge && x < size - edge && y >= edge && y < size - edge;
                            // The colour is read as ABGR and written back with setPixelABGR, so it
                            // round-trips. sample() treats the four channels alike, so channel
                            // order does not affect it.
                            int color = PngData.abgr(source, x, y);
                            if (field && frame != 0) {
                                double dx = x - center;
                                double dy = y - center;
                                // Rotates the pixel's offset from the center to find the source
                                // position that lands on this output pixel.
                                color = sample(source, center + dx * Math.cos(angle) - dy * Math.sin(angle),
                                        center + dx * Math.sin(angle) + dy * Math.cos(angle), edge);
                            }
                            // Frame f occupies rows f*size through f*size+size-1 of the strip.
                            active.setPixelABGR(x, y + frame * size, color);
                            glow.setPixelABGR(x, y + frame * size, field ? color : 0);
                            if (frame == 0) {
                                // Off has a single frame, so it is written only during frame 0.
                                off.setPixelABGR(x, y, field ? 0xFF000000 : color);
                            }
                        }
                    }
                }
                write(cache, "charger_active", active);
                write(cache, "charger_glow", glow);
                write(cache, "charger_off", off);
            } catch (IOException exception) {
                throw new UncheckedIOException("Could not animate the charger texture", exception);
            }
        });
    }

    // Bilinear sample of each colour channel, clamped to the area inside the edge
    private static int sample(PngImage image, double x, double y, int edge) {
        // Clamping keeps rotated corners from reading border pixels. With size 16 and edge 2, x =
        // 14.3 becomes 13 and x = 0.6 becomes 2.
        x = Math.max(edge, Math.min(image.getWidth() - edge - 1, x));
        y = Math.max(edge, Math.min(image.getHeight() - edge - 1, y));
        int x0 = (int) x, y0 = (int) y;
        // The neighbour is clamped as well, so a position on the last field pixel blends that
        // pixel with itself.
        int x1 = Math.min(image.getWidth() - edge - 1, x0 + 1), y1 = Math.min(image.getHeight() - edge - 1, y0 + 1);
        int result = 0;
        // Each 8-bit channel is handled separately: it is interpolated along x on the top and
        // bottom rows, then between them along y, rounded, and shifted back into place.
        for (int shift = 0; shift < 32; shift += 8) {
            double top = (1 - (x - x0)) * (PngData.abgr(image, x0, y0) >>> shift & 0xFF) + (x - x0) * (PngData.abgr(image, x1, y0) >>> shift & 0xFF);
            double bottom = (1 - (x - x0)) * (PngData.abgr(image, x0, y1) >>> shift & 0xFF) + (x - x0) * (PngData.abgr(image, x1, y1) >>> shift & 0xFF);
            result |= (int) Math.round(top * (1 - (y - y0)) + bottom * (y - y0)) << shift;
        }
        return result;
    }

    private void write(CachedOutput cache, String name, PngImage image) throws IOException {
        byte[] png = PngData.encode(image);
        // The SHA-1 of the encoded bytes lets the cache skip writing a file whose content has not
        // changed.
        cache.writeIfNeeded(this.output.getOutputFolder().resolve("assets/ariente/textures/block/machines/" + name + ".png"), png, Hashing.sha1().hashBytes(png));
    }

    @Override
    public String getName() {
        return "Ariente charger animation";
    }
}
