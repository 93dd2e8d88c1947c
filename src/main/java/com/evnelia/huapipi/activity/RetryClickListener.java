/*
 * Click handler that asks for the theme data again by calling the activity's getData.
 */
package com.evnelia.huapipi.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	
	final ThemeActivity activity;
	
	RetryClickListener(ThemeActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		activity.getData();
	}
}
