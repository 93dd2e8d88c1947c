/*
 * Switches ThemeListCallback's activity to its error state: refresh button shown, list hidden,
 * error image on the cover, and loadState set to 2.
 */
package com.evnelia.huapipi.activity;

import android.view.View;

import com.evnelia.huapipi.R;

class ShowEmptyRunnable implements Runnable {
  final ThemeListCallback callback;
	ShowEmptyRunnable(ThemeListCallback themeListCallback){
		this.callback = themeListCallback;
	}

	@Override
	public void run() {
	  callback.activity.refreshButton.setVisibility(View.VISIBLE);
	  callback.activity.listView.setVisibility(View.GONE);
	  callback.activity.coverImage
	      .setImageResource(R.drawable.nearby_icon_error);
	  callback.activity.loadState = 2;
	}
}
