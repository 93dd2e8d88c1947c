/*
 * Click handler that closes the theme screen by finishing the activity it holds.
 */
package com.evnelia.huapipi.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	
	final ThemeActivity activity;
	
	BackClickListener(ThemeActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		activity.finish();
	}
}
