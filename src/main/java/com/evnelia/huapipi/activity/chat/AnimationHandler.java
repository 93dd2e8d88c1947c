/*
 * Animates TextViews passed in message.obj on the handler's thread: what 0 plays activity.animOut
 * and hides the view, and what 1 plays activity.animIn and shows it.
 */
package com.evnelia.huapipi.activity.chat;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

class AnimationHandler extends Handler {

	AnimationHandler(HxJoinGroupActivity hxjoingroupactivity) {
		activity = hxjoingroupactivity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		default:
			break;

		case 0:
			TextView textview1 = (TextView) message.obj;
			textview1.startAnimation(activity.animOut);
			// 8 is View.GONE, so the view stops taking layout space; the 0 set in the other case
			// is View.VISIBLE.
			textview1.setVisibility(8);
			break;

		case 1:
			TextView textview = (TextView) message.obj;
			textview.startAnimation(activity.animIn);
			textview.setVisibility(0);
			// Showing the view with id 10004 ends the activity's search cycle.
			if (textview.getId() == 0x2714) // 10004
				activity.stopSearch();
			break;
		}
	}

	final HxJoinGroupActivity activity;
}
