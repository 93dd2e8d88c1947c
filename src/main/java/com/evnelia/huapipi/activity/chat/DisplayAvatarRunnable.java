/*
 * Loads the image named by the activity's background field into backgroundView, using the
 * application-wide image loader with the plain picture options.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.service.background.HuapipiApplication;
import com.evnelia.huapipi.common.ImageOptions;

class DisplayAvatarRunnable implements Runnable {
	
	final HXChatActivity activity;

	DisplayAvatarRunnable(HXChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HuapipiApplication.imageLoader.displayImage(activity.background, activity.backgroundView, ImageOptions.plainPicOptions);
	}
}
