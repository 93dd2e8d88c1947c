/*
 * Shows one image full-size in a dialog that closes on a touch. The three- and four-argument
 * constructors store a URL string and a suffix and create the inflater. onCreate then inflates the
 * layout, builds Universal Image Loader options that show a default drawable while loading, on an
 * empty URI or on failure, and asks the shared ImageLoader to load the URL into the image view.
 * onCreate relies on the URL and inflater that only those two constructors set.
 */
package com.evnelia.huapipi.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.evnelia.huapipi.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BigLogoDialog extends Dialog {

	private String imageUrls;
	private String imageSuffix;
	private LayoutInflater inflater;
	private ImageView logoView;
	private DisplayImageOptions displayOptions;

	public BigLogoDialog(Context context) {
		super(context);
	}

	public BigLogoDialog(Context context, int theme, String imageUrls,
			String imageSuffix) {
		super(context, theme);
		this.imageUrls = imageUrls;
		this.imageSuffix = imageSuffix;
		inflater = LayoutInflater.from(context);
	}

	public BigLogoDialog(Context context, String imageUrls, String imageSuffix) {
		super(context);
		this.imageUrls = imageUrls;
		this.imageSuffix = imageSuffix;
		inflater = LayoutInflater.from(context);
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// RGB_565 uses two bytes per pixel, half of ARGB_8888. Memory and disk caching are both
		// on, so showing the same URL again can be served from cache.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.picture_default)
				.showImageForEmptyUri(R.drawable.picture_default)
				.showImageOnFail(R.drawable.picture_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		setContentView(inflater.inflate(R.layout.activity_biglogo, null));
		setCancelable(true);

		logoView = (ImageView) findViewById(R.id.biglogo);

		// Only the part before the first "!" is kept. For example, "a.jpg!small" with suffix
		// "!big" gives "a.jpg!big", while a string with no "!" is used whole.
		String[] str = imageUrls.split("!");

		String imageURI = str[0] + imageSuffix;
		ImageLoader.getInstance().displayImage(imageURI, logoView,
				displayOptions);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the dialog's own handler closes it, and returning true marks the
		// event as consumed.
		dismiss();
		return true;
	}
}
