/*
 * Lets the inner scroll view keep a drag to itself. While a finger is down on it, the parent is
 * asked not to intercept touches, and the request is lifted on ACTION_UP.
 */
package com.evnelia.huapipi.activity.send;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.evnelia.huapipi.R;

class ScrollTouchListener implements View.OnTouchListener {
	
	final SendPicActivity activity;

	ScrollTouchListener(SendPicActivity activity){
		this.activity = activity;
	}
	
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.scrollview:
			v.getParent().requestDisallowInterceptTouchEvent(true); // 告诉parent view不要拦截事件
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				v.getParent().requestDisallowInterceptTouchEvent(false); // 手指抬起后恢复parent拦截
			}
			break;
		}
		// Returning false lets the scroll view still receive the event and scroll.
		return false;
	}
}
