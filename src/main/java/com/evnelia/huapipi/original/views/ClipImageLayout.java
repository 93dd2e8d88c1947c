/*
 * Builds a crop screen: a zoomable image with a darkening mask layered over it, both inset by the
 * same horizontal padding. The constructor decodes the file at AppState.selectedTag, scaled down
 * for ScreenConfig.screenSize, and hands it to the image view. clip() asks that view for the
 * cropped bitmap, and saveToLocal() writes a bitmap as JPEG under SAVE_DIR, named from
 * AppState.pendingSchema when it is set.
 */
package com.evnelia.huapipi.original.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

/**
 * @ClassName: ClipImageLayout
 */
public class ClipImageLayout extends RelativeLayout {

	private ZoomImageView zoomView;
	private ClipMaskView maskView;
	public static final File SAVE_DIR = new File(
			Environment.getExternalStorageDirectory(), "weixin");

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		zoomView = new ZoomImageView(context);
		maskView = new ClipMaskView(context);
		android.widget.RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		sourceBitmap=createBitmap(AppState.selectedTag,
				ScreenConfig.screenSize.width,ScreenConfig.screenSize.height);
		zoomView.setImageBitmap(sourceBitmap);

        addView(zoomView, lp);
        // The mask is added after the image so it draws on top of it.
        addView(maskView, lp);

		// The field initializer of horizontalPadding has already run here, so this converts 10 dp
		// to pixels for the current display before passing the result to both children.
		horizontalPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, horizontalPadding, getResources()
						.getDisplayMetrics());
		zoomView.setHorizontalPadding(horizontalPadding);
		maskView.setHorizontalPadding(horizontalPadding);
	}

	public Bitmap sourceBitmap;

	public Bitmap clip() {
		return zoomView.clip();
	}

	public Bitmap createBitmap(String path, int w, int h){
		try{
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			int srcWidth = opts.outWidth;
			int srcHeight = opts.outHeight;
			int destWidth = 0;
			int destHeight = 0;
			// 缩放的比例
			double ratio = 0.0;
			// An image smaller than the target in either dimension is decoded at full size;
			// otherwise the width sets the ratio for landscape images and the height for the rest.
			// For a 4000x3000 file and a 1080x1920 target, ratio = 4000/1080 ≈ 3.70, so
			// inSampleSize becomes 4.
			if (srcWidth < w || srcHeight < h){
				ratio = 0.0;
				destWidth = srcWidth;
				destHeight = srcHeight;
			}else if (srcWidth > srcHeight){// 按比例计算缩放后的图片大小
				ratio = (double) srcWidth / w;
				destWidth = w;
				destHeight = (int) (srcHeight / ratio);
			}else{
				ratio = (double) srcHeight / h;
				destHeight = h;
				destWidth = (int) (srcWidth / ratio);
			}
			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			// 缩放的比例，通过inSampleSize来进行缩放，其值表明缩放的倍数
			newOpts.inSampleSize = (int) ratio + 1;
			// inJustDecodeBounds设为false表示把图片读进内存中
			newOpts.inJustDecodeBounds = false;
			// 设置大小，这个一般是不准确的，是以inSampleSize的为准
			newOpts.outHeight = destHeight;
			newOpts.outWidth = destWidth;
			// 获取缩放后图片
			return BitmapFactory.decodeFile(path, newOpts);
		}catch (Exception e){
		}
	return null;
	}

	/**
	 * 提供将bitmap写入地址的方法
	 *
	 * @param bitmap
	 * @return 返回图片地址
	 */
	public String saveToLocal(Bitmap bitmap) {
		String localdir = SAVE_DIR + "mm.jpg";
		// When pendingSchema is non-empty it replaces mm as the file name.
		if(StringUtils.isNotEmpty(AppState.pendingSchema)){
			localdir = SAVE_DIR + AppState.pendingSchema + ".jpg";
		}
		try {
			FileOutputStream fos = new FileOutputStream(localdir);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			// Only these two exception types turn into a null return; otherwise the caller gets
			// the path that was written.
			localdir = null;
			e.printStackTrace();
		} catch (IOException e) {
			localdir = null;
			e.printStackTrace();
		}
		return localdir;
	}

	/**
	 * 设置距离左右两边的距离
	 *
	 * @param mHorizontalPadding
	 */
	public void setHorizontalPadding(int mHorizontalPadding) {
		// Changes only this field; the children keep the padding set in the constructor.
		this.horizontalPadding = mHorizontalPadding;
	}

	/**
	 * 默认距离左右两边的边距
	 */
	private int horizontalPadding = 10;

}
