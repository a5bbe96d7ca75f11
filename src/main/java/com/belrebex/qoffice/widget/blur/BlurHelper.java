package com.belrebex.qoffice.widget.blur;

import android.graphics.Bitmap;

/**
 * Blurs a picture for a background: the picture is shrunk to an eighth and each pixel averaged
 * with its neighbours, twice across and twice down.
 */
public class BlurHelper {

	private static final int SCALE = 8;
	private static final int RADIUS = 3;

	private static BlurHelper instance;

	public static synchronized BlurHelper getInstance() {
		if (instance == null) {
			instance = new BlurHelper();
		}
		return instance;
	}

	/**
	 * A new, small, blurred copy of the bitmap, or null for none.
	 */
	public Bitmap blur(Bitmap source) {
		if (source == null) {
			return null;
		}
		// Each side keeps at least 1 pixel, so 800 x 5 becomes 100 x 1.
		int width = Math.max(1, source.getWidth() / SCALE);
		int height = Math.max(1, source.getHeight() / SCALE);
		// The copy is mutable ARGB_8888, so setPixels below can write to it and each channel is 8
		// bits.
		Bitmap small = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
		int[] pixels = new int[width * height];
		small.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int pass = 0; pass < 2; pass++) {
			// The first call blurs across, with rows width apart and pixels 1 apart. The second
			// blurs down, with columns 1 apart and pixels width apart.
			boxBlur(pixels, width, height, 1, width);
			boxBlur(pixels, height, width, width, 1);
		}
		small.setPixels(pixels, 0, width, 0, 0, width, height);
		return small;
	}

	/**
	 * Averages each run of length pixels (step apart; runs lineStep apart) over RADIUS on each side.
	 */
	private static void boxBlur(int[] pixels, int length, int lines, int step, int lineStep) {
		// Each run is copied first so every average uses values not yet blurred in this run.
		int[] line = new int[length];
		for (int l = 0; l < lines; l++) {
			int base = l * lineStep;
			for (int i = 0; i < length; i++) {
				line[i] = pixels[base + i * step];
			}
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// The window is cut at the edges and n counts what was summed, so the first pixel
				// averages 4 values.
				for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
					int c = line[k];
					// The unsigned shift keeps the alpha from going negative.
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					n++;
				}
				pixels[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
			}
		}
	}
}
