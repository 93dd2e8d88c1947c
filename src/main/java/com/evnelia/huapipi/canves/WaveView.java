/*
 * Reports single-finger drags to a MoveListener as step deltas and consumes every single-pointer
 * event. A down records the start point; any other action sends the motion since the last point,
 * then advances it. Events with several pointers are refused.
 */
package com.evnelia.huapipi.canves;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class WaveView extends ImageView {

	private MoveListener moveListener;
	private float lastX=0;
	private float lastY=0;
	public WaveView(Context context) {
		super(context);
	}

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		if(event.getPointerCount()>1) return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			lastX = 0;
			lastY = 0;
			break;
		default:
			// Up also lands here and sends a final step. Down at 100 then a move to 130 sends 30.
			float delx = x - lastX;
			float dely = y - lastY;
			if(moveListener!=null)
				moveListener.move(delx, dely);
			lastX= x;
			lastY = y;
			break;
		}
		return true;
	}

	public void setOnMoveListener(MoveListener moveListener) {
		this.moveListener = moveListener;
	}
}
