/*
 * LinearLayout that hands each size change, with the new and old width and height, to one optional
 * listener.
 */
package com.evnelia.huapipi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A LinearLayout that reports its size changes (e.g. when the soft keyboard opens or closes). */
public class ResizeLayout extends LinearLayout {

	private OnResizeListener onResizeListener;

	public ResizeLayout(Context context) {
		super(context);
	}

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(OnResizeListener listener) {
		onResizeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The layout's own size handling runs first, and only then is the listener told.
		super.onSizeChanged(w, h, oldw, oldh);
		// With no listener set, a size change is handled only by the layout itself.
		if (onResizeListener != null) {
			onResizeListener.OnResize(w, h, oldw, oldh);
		}
	}
}
