/*
 * Runs on the UI thread after GroupLogoLoader fetched the group logo. It blurs that bitmap with
 * radius 40 and sets the result as the activity's header image.
 */
package com.evnelia.huapipi.activity;

import android.graphics.Bitmap;

import com.evnelia.huapipi.util.BlurUtil;

/**
 * 模糊背景特效
 */
class BlurBackgroundRunnable implements Runnable {

	private final Bitmap bitmap;

	final GroupLogoLoader loader;

	BlurBackgroundRunnable(GroupLogoLoader loader, Bitmap bitmap) {
		this.loader = loader;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		Bitmap blurBitmap = BlurUtil.fastblur(loader.handler.activity, bitmap,
				40);
		loader.handler.activity.headerIcon.setImageBitmap(blurBitmap);
	}

}
