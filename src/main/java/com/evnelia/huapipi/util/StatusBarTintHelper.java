/*
 * Adds a plain view of status-bar height to the top of the activity's decor view and lets callers
 * show it and set its background. It also switches the system status-bar icons between dark and
 * light. The tint view is created hidden, so nothing changes until setStatusBarTintEnabled(true)
 * is called.
 */
package com.evnelia.huapipi.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts a view behind the translucent status bar of an activity so that the bar shows a colour or
 * drawable of the app.
 */
public class StatusBarTintHelper {

	private final View tintView;

	public StatusBarTintHelper(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		tintView = new View(activity);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
		params.gravity = Gravity.TOP;
		tintView.setLayoutParams(params);
		tintView.setVisibility(View.GONE);
		// Added as the decor's last child, so it draws above the content along the top edge.
		decor.addView(tintView);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintResource(int res) {
		tintView.setBackgroundResource(res);
	}

	/**
	 * Dark status bar icons when dark is true (from Android 6.0 on; earlier versions keep them
	 * light).
	 */
	public void setStatusBarDarkMode(boolean dark, Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decor = activity.getWindow().getDecorView();
			// The read-modify-write keeps every other system UI flag as it was; only the
			// light-status-bar bit changes, and setting that bit is what gives dark icons.
			int flags = decor.getSystemUiVisibility();
			if (dark) {
				flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			} else {
				flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			}
			decor.setSystemUiVisibility(flags);
		}
	}

	private static int getStatusBarHeight(Context context) {
		// Looks up the platform's own status_bar_height dimension by name; an id of 0 means it was
		// not found.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
