/*
 * Decodes an image file to a target size in the background and shows it in a TouchImageView. The
 * bitmap is cached by path, and a placeholder drawable is shown when decoding fails. onPreExecute
 * shows the progress bar only for images with a nonzero rotation. showResult always hides the bar
 * and reveals the view.
 */
package com.evnelia.huapipi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.view.TouchImageView;
import com.easemob.util.ImageUtils;

/**
 * 图片加载基础类 完成decode
 * 
 */
@SuppressWarnings("rawtypes")
public class ScaledImageLoadTask extends AsyncTask {
	private ProgressBar progressBar = null;
	private String path = null;
	private TouchImageView imageView = null;
	private Context context = null;
	private int height;
	private int width;

	public ScaledImageLoadTask(Context context, String path, TouchImageView imageView, ProgressBar progressBar, int width, int height) {
		this.context = context;
		this.path = path;
		this.imageView = imageView;
		this.progressBar = progressBar;
		this.width = width;
		this.height = height;
	}

	/**
	 * The argument is ignored; decoding uses the path, width and height given to the constructor.
	 */
	protected Bitmap decodeImage(Void[] params) {
		return ImageUtils.decodeScaleImage(this.path, this.width, this.height);
	}

	protected void showResult(Bitmap bitmap) {
		// This calls AsyncTask's own empty onPostExecute, not this class's override, so there is
		// no recursion.
		super.onPostExecute(bitmap);
		progressBar.setVisibility(View.INVISIBLE);
		imageView.setVisibility(View.VISIBLE);
		if (bitmap != null) {
			ImageCache.getInstance().put(path, bitmap);
		} else {
			// The no_img placeholder is not cached, so a later load for this path reads the file
			// again.
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.no_img);
		}
		imageView.setImageBitmap(bitmap);
	}

	@Override
	protected Object doInBackground(Object... os) {
		return decodeImage(null);
	}

	@Override
	protected void onPostExecute(Object obj) {
		showResult((Bitmap) obj);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// A nonzero rotation shows the spinner and hides the view until showResult; otherwise the
		// view is visible at once.
		if(ImageUtils.readPictureDegree(path) != 0) {
			progressBar.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.INVISIBLE);
		} else {
			progressBar.setVisibility(View.INVISIBLE);
			imageView.setVisibility(View.VISIBLE); 
		}
	}
}
