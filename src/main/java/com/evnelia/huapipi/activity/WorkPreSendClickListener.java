/*
 * Ends WorkPreActivity with result code 1 on a click. The color callback returns 2, which lets the
 * receiving screen tell the two exits apart.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.send.AddCommentPaintActivity;

class WorkPreSendClickListener implements View.OnClickListener{
	
	final WorkPreActivity activity;
	
	WorkPreSendClickListener(WorkPreActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The intent is only passed back through setResult and is not started as an activity.
		activity.intent = new Intent(activity, AddCommentPaintActivity.class);
		activity.setResult(1, activity.intent);
		activity.finish();
	}


	
}
