/*
 * Asks the activity to hide the keyboard on every touch and returns false, so the touched view
 * still receives the event and does its own handling.
 */
package com.evnelia.huapipi.activity.chat;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸屏幕时候隐藏键盘
 */
class TouchHideListener implements View.OnTouchListener {
	
	final HXChatActivity activity;

	TouchHideListener(HXChatActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.hideKeyboardIfShown();
		return false;
	}
}
