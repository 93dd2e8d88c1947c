/*
 * Builds a centred row of a label and a dots text and runs a LoadingDotsTask, given this view and
 * its context, while loading is true. start() is guarded by loading, so repeated calls launch a
 * single task. It runs when the view is attached while visible, or made visible while attached.
 */
package com.evnelia.huapipi.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A "loading" label whose dots count up while it is shown; it eats every touch so the views under
 * it get none. stop() ends the dots.
 */
public class LoadingView extends LinearLayout {

	boolean loading;
	TextView dotsText;

	public LoadingView(Context context) {
		this(context, null);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		TextView label = new TextView(context);
		label.setText("加载中");
		addView(label);
		dotsText = new TextView(context);
		dotsText.setText(".");
		// A fixed 30 dp width keeps the row from shifting as the number of dots changes.
		addView(dotsText, new LayoutParams((int) (30 * getResources().getDisplayMetrics().density),
				LayoutParams.WRAP_CONTENT));
		setOnTouchListener(new LoadingTouchListener(this));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (getVisibility() == VISIBLE) {
			start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Detaching clears loading before the view leaves the window.
		stop();
		super.onDetachedFromWindow();
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == VISIBLE && isAttachedToWindow()) {
			start();
		}
	}

	@SuppressWarnings("unchecked")
	private void start() {
		// THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of waiting in
		// the default serial queue.
		if (!loading) {
			loading = true;
			// The task casts its parameters to String[], so a String[] is passed as the array.
			new LoadingDotsTask(this, getContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) new String[0]);
		}
	}

	public void stop() {
		// Only the flag is cleared, so a later start() may launch a new task.
		loading = false;
	}
}
