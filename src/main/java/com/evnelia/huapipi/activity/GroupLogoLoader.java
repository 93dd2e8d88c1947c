/*
 * Background task that loads the group logo synchronously through the shared image loader. When a
 * bitmap comes back, it posts a BlurBackgroundRunnable to the UI thread; a null bitmap leaves the
 * header unchanged.
 */
package com.evnelia.huapipi.activity;

import android.graphics.Bitmap;

import com.evnelia.huapipi.service.background.HuapipiApplication;

/**
 * 小组封面加载器
 */
class GroupLogoLoader implements Runnable {

	final GroupInfoHandler handler;

	GroupLogoLoader(GroupInfoHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		Bitmap bitmap = HuapipiApplication.imageLoader
				.loadImageSync(handler.activity.groupInfo.getLogoUrl());
		if (bitmap != null) {
			handler.activity
					.runOnUiThread(new BlurBackgroundRunnable(this, bitmap));
		}
	}
}
