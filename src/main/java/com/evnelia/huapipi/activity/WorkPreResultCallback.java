/*
 * Ends WorkPreActivity with result code 2 when the color callback fires. The send button uses
 * result code 1, so the caller can tell the two exits apart.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;

import com.evnelia.huapipi.activity.send.AddCommentPaintActivity;
import com.evnelia.huapipi.view.ColorCallback;

class WorkPreResultCallback implements ColorCallback{
	
	final WorkPreActivity activity;
	
	WorkPreResultCallback(WorkPreActivity activity){
		this.activity = activity;
	}

	@Override
	public void getColor() {
		// The result intent is built with AddCommentPaintActivity as its class but is only
		// returned with setResult, never started.
		activity.intent = new Intent(activity, AddCommentPaintActivity.class);
		activity.setResult(2, activity.intent);
		activity.finish();
	}

}
