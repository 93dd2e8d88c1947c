/*
 * On tap, stores isSplash as true in shared preferences and then enters the app.
 */
package com.evnelia.huapipi.activity;

import android.view.View;

class SplashClickListener implements View.OnClickListener {
	
	final SplashActivity activity;
	
	SplashClickListener(SplashActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		activity.editor.putBoolean("isSplash", true);
		// commit writes synchronously, so the flag is saved before enterApp runs.
		activity.editor.commit();
		activity.enterApp();
	}
}
