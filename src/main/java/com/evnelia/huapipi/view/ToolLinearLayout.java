/*
 * Runs LinearLayout's child layout on the first onLayout call only. Later passes, including size
 * changes, leave the children in their first positions, and nothing resets the flag.
 */
package com.evnelia.huapipi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 只布局一次的线性布局
 */
public class ToolLinearLayout extends LinearLayout {

	private boolean first = true;

	public ToolLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@ Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		if (first) {
			first = false;
			super.onLayout(changed, left, top, right, bottom);
		}
	}
}
