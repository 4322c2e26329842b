/*
 * Pixel conversion and PNG encoding helpers shared by the texture generators. abgr reads a pixel
 * and converts it to ABGR. encode copies every pixel into an ARGB BufferedImage and returns the
 * PNG bytes written by ImageIO.
 */
package mcjty.ariente.datagen;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.minecraft.util.ARGB;

final class PngData {
    private PngData() {
    }

    static int abgr(PngImage image, int x, int y) {
        return ARGB.toABGR(image.getPixel(x, y));
    }

    static byte[] encode(PngImage image) throws IOException {
        BufferedImage png = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        png.setRGB(0, 0, image.getWidth(), image.getHeight(), image.getPixels(), 0, image.getWidth());
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // ImageIO.write returns false when no writer handles the format, and that case is turned
        // into an IOException.
        if (!ImageIO.write(png, "PNG", output)) {
            throw new IOException("No PNG encoder");
        }
        return output.toByteArray();
    }
}
