package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.CrashApplication;
import com.evnelia.huapipi.common.ImageOptions;

/**
 * Loads activity.background into the background view using the plain picture options.
 */
class DisplayAvatarRunnable implements Runnable {
	
	final HXChatActivity activity;

	DisplayAvatarRunnable(HXChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CrashApplication.imageLoader.displayImage(activity.background, activity.backgroundView, ImageOptions.plainPicOptions);
	}
}
