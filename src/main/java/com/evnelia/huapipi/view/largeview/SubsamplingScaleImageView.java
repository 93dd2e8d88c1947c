/*
 * Loads a picture into the zoomable TouchImageView from a BitmapHelper. A bitmap is shown as it
 * is. A uri is decoded in two passes: first for the size only, then at the reduced size chosen
 * from it.
 */
package com.evnelia.huapipi.view.largeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.evnelia.huapipi.view.TouchImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * A zoomable view for large pictures: a picture file is decoded at a reduced size (a power of two)
 * so that neither side exceeds MAX_SIDE pixels.
 */
public class SubsamplingScaleImageView extends TouchImageView {

	private static final int MAX_SIDE = 2048;

	public SubsamplingScaleImageView(Context context) {
		super(context);
	}

	public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Narrows the callback type to CloseCallback; the call goes to TouchImageView's setter.
	 */
	public void setIvDismiss(CloseCallback callback) {
		super.setIvDismiss(callback);
	}

	/**
	 * If neither source is set, or decoding gives nothing, the current picture stays.
	 */
	public void setImage(BitmapHelper source) {
		if (source.bitmap != null) {
			setImageBitmap(source.bitmap);
		} else if (source.uri != null) {
			Bitmap bitmap = decode(source);
			if (bitmap != null) {
				setImageBitmap(bitmap);
			}
		}
	}

	private Bitmap decode(BitmapHelper source) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = getContext().getContentResolver().openInputStream(source.uri);
			try {
				BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
			int sampleSize = 1;
			// Doubles the sample size until both sides fit. Example: a 5000x3000 file tries 1
			// (5000), then 2 (2500), then 4, giving a 1250x750 bitmap.
			while (options.outWidth / sampleSize > MAX_SIDE || options.outHeight / sampleSize > MAX_SIDE) {
				sampleSize *= 2;
			}
			// Fresh options turn inJustDecodeBounds off so the second pass returns pixels. The
			// stream is reopened because the first pass consumed it.
			options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			in = getContext().getContentResolver().openInputStream(source.uri);
			try {
				return BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// An unreadable or missing file ends here with null, so setImage leaves the view
			// unchanged.
			e.printStackTrace();
			return null;
		}
	}
}
