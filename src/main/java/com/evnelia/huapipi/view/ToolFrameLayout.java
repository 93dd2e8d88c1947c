/*
 * Runs FrameLayout's child layout only while first is true, and logs the flag on every pass. After
 * setFirst(false), later layout passes leave the children where they were.
 */
package com.evnelia.huapipi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * 工具帧布局
 */
public class ToolFrameLayout extends FrameLayout {

	private boolean first = true;

	public ToolFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@ Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		
		Log.i("ToolFrameLayout","first="+first);
		if (first) {
			super.onLayout(changed, left, top, right, bottom);
		}
	}

	/**
	 * 设置为第一次加载
	 */
	public void setFirst(boolean first) {
		this.first = first;
	}
}
