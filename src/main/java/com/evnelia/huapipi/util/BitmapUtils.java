/*
 * Builds, composes, crops, scales, decodes and writes Android bitmaps. Swatches and the circular
 * crop draw with a Canvas into new ARGB_8888 bitmaps. The Synthesis methods stack layers on a
 * white base sized by the first non-null layer. Every save goes through writeBitmap, which creates
 * missing parent folders and reports success only when a non-empty file results. No method
 * recycles a bitmap it was given; only SynthesisBitmapAndThumbnailAndSave recycles, and only
 * bitmaps it made itself.
 */
package com.evnelia.huapipi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.evnelia.huapipi.common.AppState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Bitmap helpers of the drawing boards and the upload screens.
 */
public class BitmapUtils {

	/**
	 * A size x size bitmap holding a filled circle of the colour.
	 */
	public static Bitmap getBitmap(int size, int color) {
		// Passes no context and round = true, so the result is always a circle on a transparent
		// square.
		return getBitmap(null, size, color, true);
	}

	/**
	 * A size x size swatch of the colour: a filled circle when round, else the whole square.
	 */
	public static Bitmap getBitmap(Context context, int size, int color, boolean round) {
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		if (round) {
			// Centre and radius are half the side, so the circle touches all four edges; the
			// corners stay transparent because a new ARGB_8888 bitmap starts fully transparent.
			canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		} else {
			canvas.drawRect(0, 0, size, size, paint);
		}
		return bitmap;
	}

	/**
	 * Writes the bitmap as PNG to path, replacing any file there. The bitmap stays usable.
	 */
	public static boolean saveBitmapByFilePath(Bitmap bitmap, String path) {
		// PNG is lossless, so the quality of 100 has no effect on the output.
		return writeBitmap(bitmap, new File(path), Bitmap.CompressFormat.PNG, 100);
	}

	/**
	 * Draws the bitmaps in list order (first at the bottom) on a white bitmap of the first one's
	 * size; null entries are skipped. Null when there is no bitmap.
	 */
	public static Bitmap SynthesisBitmap(Context context, List<Bitmap> bitmaps) {
		// The first non-null layer sets the output size. Larger layers are clipped at the right
		// and bottom, and smaller ones leave white showing; e.g. a 720x1280 bottom with a
		// 1080x1920 top gives a 720x1280 result holding the top's upper-left part.
		Bitmap base = null;
		for (Bitmap b : bitmaps) {
			if (b != null) {
				base = b;
				break;
			}
		}
		if (base == null) {
			return null;
		}
		Bitmap result = createWhiteBitmap(base.getWidth(), base.getHeight());
		Canvas canvas = new Canvas(result);
		for (Bitmap b : bitmaps) {
			if (b != null) {
				// Each layer is drawn at the origin with no paint, so its alpha blends over what
				// lies beneath.
				canvas.drawBitmap(b, 0, 0, null);
			}
		}
		return result;
	}

	/**
	 * Draws bottom, then top, on a white bitmap of bottom's size; either may be null.
	 */
	public static Bitmap SynthesisBitmap(Context context, Bitmap bottom, Bitmap top) {
		// Arrays.asList accepts null elements, so a missing layer is simply skipped by the loop.
		return SynthesisBitmap(context, java.util.Arrays.asList(bottom, top));
	}

	/**
	 * A mutable copy in the given config.
	 */
	public static Bitmap getBitmapFromBitmap(Bitmap bitmap, Bitmap.Config config) {
		// The source is left untouched; the copy is mutable so a Canvas can draw on it.
		return bitmap.copy(config, true);
	}

	/**
	 * Crops the centred square of the bitmap to a circle, transparent outside it.
	 */
	public static Bitmap makeRoundCorner(Bitmap bitmap) {
		// Worked case: a 300x200 bitmap gives size 200, left 50 and top 0, so the middle 200x200
		// square is taken.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The default paint is opaque, so this circle forms the alpha mask; SRC_IN then keeps
		// source pixels only inside it, and the area outside stays transparent.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size),
				new Rect(0, 0, size, size), paint);
		return output;
	}

	/**
	 * Writes the bitmap as JPEG to a new file in the temp folder; null when it fails.
	 */
	public static File savaBitmap(Bitmap bitmap) {
		// JPEG has no alpha channel, so any transparency in the bitmap is lost.
		File file = new File(AppState.tempDir, System.currentTimeMillis() + ".jpg");
		return writeBitmap(bitmap, file, Bitmap.CompressFormat.JPEG, 90) ? file : null;
	}

	/**
	 * Writes the bitmap to path (PNG when the name ends in .png, else JPEG); null when it fails.
	 */
	public static File savaBitmap(Bitmap bitmap, String path) {
		File file = new File(path);
		// The check ignores case, so photo.PNG is saved as PNG at 100; every other name, even one
		// without an extension, is saved as JPEG at 90.
		boolean png = path.toLowerCase().endsWith(".png");
		return writeBitmap(bitmap, file, png ? Bitmap.CompressFormat.PNG
				: Bitmap.CompressFormat.JPEG, png ? 100 : 90) ? file : null;
	}

	/**
	 * The bitmap on a white background, as shared.
	 */
	public static Bitmap getSNSBitmap(Context context, Bitmap bitmap) {
		// A null top layer is skipped, so the result is a white-backed copy at the bitmap's size,
		// or null when the bitmap is null.
		return SynthesisBitmap(context, bitmap, null);
	}

	/**
	 * Composes the two layers on white, scales the result down to at most 480 pixels wide and
	 * writes it as PNG to path.
	 */
	public static void SynthesisBitmapAndThumbnailAndSave(Context context, Bitmap bottom,
			Bitmap top, String path) {
		Bitmap syn = SynthesisBitmap(context, bottom, top);
		if (syn == null) {
			return;
		}
		Bitmap thumb = syn;
		// Only images wider than 480 are scaled. The height keeps the aspect ratio through integer
		// division, e.g. 1080x1920 becomes 480x853; narrower images are saved at their own size.
		if (syn.getWidth() > 480) {
			thumb = Bitmap.createScaledBitmap(syn, 480, syn.getHeight() * 480 / syn.getWidth(), true);
			// syn is always a bitmap this method made and never a caller's layer, so recycling it
			// right after scaling frees memory early; thumb is recycled after saving, whether or
			// not the save worked.
			syn.recycle();
		}
		saveBitmapByFilePath(thumb, path);
		thumb.recycle();
	}

	public static Bitmap createWhiteBitmap(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		return bitmap;
	}

	/**
	 * An open stream on the file; null when it does not exist.
	 */
	public static InputStream getInputStreamFromFile(String path) {
		try {
			// The caller owns the returned stream and must close it.
			return new FileInputStream(path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Decodes the file keeping one pixel in sampleSize along each side; null when it cannot be
	 * decoded.
	 */
	public static Bitmap getLoacalBitmap(String path, int sampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 4 decodes a 4000x3000 file to about 1000x750; values of 1 or less
		// decode at full size.
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	private static boolean writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format,
			int quality) {
		// A null bitmap fails before any file or folder is touched.
		if (bitmap == null) {
			return false;
		}
		File dir = file.getParentFile();
		// Missing parent folders are created here; if they cannot be made, the FileOutputStream
		// below throws and the method returns false.
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				if (!bitmap.compress(format, quality, out)) {
					return false;
				}
				out.flush();
			} finally {
				// close runs even when compress reports failure, so the file handle is never left
				// open.
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		// Success also requires a non-empty file, so a zero-length write counts as a failure.
		return file.length() > 0;
	}
}
