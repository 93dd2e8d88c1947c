/*
 * Blurs a bitmap on the CPU. The pixels are copied to an int array, then each of three passes runs
 * a row box blur into a second buffer and a column box blur back into the first. The result is
 * written into a copy of the source. The two buffers swap roles between calls, so every pass ends
 * with its result in pixels.
 */
package com.evnelia.huapipi.util;

import android.content.Context;
import android.graphics.Bitmap;

public class BlurUtil {

	/**
	 * A blurred copy of the bitmap: three passes of a horizontal and a vertical box blur of the
	 * given radius, which comes close to a Gaussian blur. The source bitmap is left as it is.
	 */
	public static Bitmap fastblur(Context context, Bitmap source, int radius) {
		// Copying first means a radius below 1 returns an unblurred copy, never the source itself.
		Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		int[] temp = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int pass = 0; pass < 3; pass++) {
			// Rows: h lines of w pixels, each starting at line * w, with neighbours 1 apart; the
			// column call reverses both strides.
			boxBlur(pixels, temp, h, w, radius, w, 1);
			boxBlur(temp, pixels, w, h, radius, 1, w);
		}
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * Blurs in into out along lines: there are lines lines of length pixels, a line starts at
	 * line * lineStep and its pixels are step apart (rows: lineStep = width, step = 1; columns:
	 * lineStep = 1, step = width). A running sum over the 2 * radius + 1 window, clamped at the
	 * ends.
	 */
	private static void boxBlur(int[] in, int[] out, int lines, int length, int radius, int lineStep,
			int step) {
		int window = 2 * radius + 1;
		for (int line = 0; line < lines; line++) {
			int start = line * lineStep;
			int a = 0, r = 0, g = 0, b = 0;
			// Primes the sum for position 0, with clamping repeating the edge pixel; e.g. radius 2
			// over a row 10,20,30,40 sums 10+10+10+20+30 = 80, giving 16.
			for (int i = -radius; i <= radius; i++) {
				int p = in[start + clamp(i, length) * step];
				a += p >>> 24;
				r += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			for (int i = 0; i < length; i++) {
				// Each channel sum is at most 255 times window, and the truncating division keeps
				// each result in 0..255, so the packed channels never overlap.
				out[start + i * step] = ((a / window) << 24) | ((r / window) << 16)
						| ((g / window) << 8) | (b / window);
				// Slides the window one step by adding the pixel entering on the right and
				// dropping the one leaving on the left; in the example the next sum is 80+40-10 =
				// 110, giving 22.
				int add = in[start + clamp(i + radius + 1, length) * step];
				int remove = in[start + clamp(i - radius, length) * step];
				a += (add >>> 24) - (remove >>> 24);
				r += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
				g += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
				b += (add & 0xff) - (remove & 0xff);
			}
		}
	}

	private static int clamp(int i, int length) {
		return i < 0 ? 0 : (i >= length ? length - 1 : i);
	}
}
