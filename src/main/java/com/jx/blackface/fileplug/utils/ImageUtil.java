/*
 * Shrinks an image so its longer side is at most maxLength pixels, keeping its aspect ratio, and
 * writes it out in the format it was read in.
 */
package com.jx.blackface.fileplug.utils;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class ImageUtil {

	public static void resize(InputStream in, OutputStream out, int maxLength) {
		try {
			ImageInputStream input = ImageIO.createImageInputStream(in);
			// If no reader recognises the data, next() throws NoSuchElementException.
			ImageReader reader = ImageIO.getImageReaders(input).next();
			reader.setInput(input);
			BufferedImage image = reader.read(0);
			// Capping at 1.0 means small images are never enlarged. For example, 200x100 with
			// maxLength 50 gives 50/200 = 0.25.
			double scale = Math.min(1.0, (double) maxLength / Math.max(image.getWidth(), image.getHeight()));
			// Math.max(1, ...) stops a thin image from rounding down to zero pixels.
			int width = Math.max(1, (int) Math.round(image.getWidth() * scale)),
					height = Math.max(1, (int) Math.round(image.getHeight() * scale));
			// Keeps an alpha channel only if the source had one.
			BufferedImage scaled = new BufferedImage(width, height, image.getColorModel().hasAlpha()
					? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
			scaled.createGraphics().drawImage(image, 0, 0, width, height, null);
			ImageIO.write(scaled, reader.getFormatName(), out);
		} catch (IOException e) {
			// IO failures come back unchecked.
			throw new RuntimeException(e);
		}
	}
}
