/*
 * Opens the picture preview screen for a tapped thumbnail and waits for its result under request
 * code 1.
 */
package com.evnelia.huapipi.activity.send;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.PreViewPicActivity;

class PreviewPicClickListener implements View.OnClickListener {
	
	final SendPicActivity activity;
	
	PreviewPicClickListener(SendPicActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.intent = new Intent();
		activity.intent.setClass(activity.getApplicationContext(), PreViewPicActivity.class);
		// The view's id is passed as the position, so each thumbnail view must carry its index as
		// its id.
		int p = v.getId();
		activity.intent.putExtra("position", p);
		activity.startActivityForResult(activity.intent, 1);

	}
}
