/*
 * Stand-in for GPUImage (OpenGL image filters): the filter is applied with android.graphics instead
 * of OpenGL, into a new bitmap of the same size as the one given.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class GPUImage {
	private GPUImageFilter filter = new GPUImageFilter();

	public GPUImage(Context context) {
	}

	public void setFilter(GPUImageFilter filter) {
		this.filter = filter;
	}

	public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		ColorMatrix matrix = filter.colorMatrix();
		if (matrix != null) {
			paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		}
		new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
		return result;
	}
}
