package com.evnelia.huapipi.service.background;

import android.app.Application;

public class HuapipiApplication extends Application {

	private static HuapipiApplication instance = null;

	/**
	 * Null until onCreate runs. After that it holds this process's application object.
	 */
	public static HuapipiApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

	}

}
