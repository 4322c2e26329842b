/*
 * Wraps an ARGB BufferedImage for the texture generators, so they can load a PNG, read its size
 * and pixels, and write pixels given in ABGR, which are stored as ARGB. Implementing AutoCloseable
 * lets callers open images in try-with-resources, and close() only flushes the image.
 */
package mcjty.ariente.datagen;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import net.minecraft.util.ARGB;

final class PngImage implements AutoCloseable {
    private final BufferedImage image;

    PngImage(int width, int height, boolean clear) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    private PngImage(BufferedImage image) {
        this.image = image;
    }

    static PngImage read(InputStream input) throws IOException {
        BufferedImage image = ImageIO.read(input);
        // ImageIO.read returns null when no reader recognises the data, and that case becomes an
        // IOException.
        if (image == null) {
            throw new IOException("Invalid source PNG");
        }
        return new PngImage(image);
    }

    int getWidth() {
        return this.image.getWidth();
    }

    int getHeight() {
        return this.image.getHeight();
    }

    int getPixel(int x, int y) {
        return this.image.getRGB(x, y);
    }

    int[] getPixels() {
        // Returns a new ARGB array in row-major order with a stride equal to the width, which is
        // the layout PngData.encode passes to setRGB.
        return this.image.getRGB(0, 0, getWidth(), getHeight(), null, 0, getWidth());
    }

    void setPixelABGR(int x, int y, int color) {
        this.image.setRGB(x, y, ARGB.fromABGR(color));
    }

    @Override
    public void close() {
        this.image.flush();
    }
}
