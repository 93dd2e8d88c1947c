/*
 * Process-wide startup for the app. onCreate stores the Application as a static instance, sets up
 * the shared ImageLoader with a default configuration, and initializes EaseHelper. Both
 * getInstance and imageLoader return null until onCreate has run.
 */
package com.evnelia.huapipi.service.background;

import android.app.Application;

import com.evnelia.huapipi.chat.EaseHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class HuapipiApplication extends Application {

	private static HuapipiApplication instance = null;

	/**
	 * The image loader the screens display with; null until onCreate has run.
	 */
	public static ImageLoader imageLoader;

	public static HuapipiApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		EaseHelper.init(this);
	}

}
