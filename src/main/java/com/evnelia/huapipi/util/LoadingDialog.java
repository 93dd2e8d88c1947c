/*
 * Shows a modal loading indicator: a rotating drawable beside or above an optional message, inside
 * a Dialog with the loading_dialog style. The dialog lives in a static field, and dismiss() and
 * isShowing() act on it. Each show() replaces that reference, so dismiss() reaches only the latest
 * dialog. isShowing() returns false before the first show.
 */
package com.evnelia.huapipi.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;

public class LoadingDialog {
	private static Dialog dialog = null;

	/**
	 * Builds views and a Dialog, so it must run on the UI thread.
	 */
	private static void showLoading(Context context, String msg, boolean cancelable, boolean horizontalView) {
		// params1 is applied to the text view and params2 to the image.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundColor(Color.TRANSPARENT);
		if (horizontalView) {
			layout.setOrientation(LinearLayout.HORIZONTAL);
			// Horizontal layout: the image gets a 35px left margin, and the text gets 10px on the
			// left and 35px on the right.
			params1.setMargins(10, 0, 35, 0);
			params2.setMargins(35, 0, 0, 0);
		} else {
			layout.setOrientation(LinearLayout.VERTICAL);
			// Vertical layout: the image gets 35px on both sides and the text 10px on both sides,
			// all centered by the layout gravity.
			params1.setMargins(10, 0, 10, 0);
			params2.setMargins(35, 0, 35, 0);
		}
		layout.setGravity(Gravity.CENTER);
		ImageView image = new ImageView(context);
		image.setImageResource(R.drawable.loading);
		TextView text = new TextView(context);
		text.setText("");
		Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.load_animation);
		image.startAnimation(rotateAnimation);
		// A null or empty msg leaves the text blank, so only the spinner is visible.
		if (msg != null && !"".equals(msg)) {
			text.setText(msg);
		}
		dialog = new Dialog(context, R.style.loading_dialog);
		dialog.setCancelable(cancelable);
		// The image is added before the text, so it sits left of or above the message.
		layout.addView(image, params2);
		layout.addView(text, params1);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT);
		dialog.setContentView(layout, layoutParams);
		dialog.show();
	}

	public static void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public static boolean isShowing() {
		if (dialog != null) {
			return dialog.isShowing();
		}
		return false;
	}

	public static void show(Context context, String msg, boolean cancelable, boolean horizontalView) {
		showLoading(context, msg, cancelable, horizontalView);
	}

	public static void show(Context context, boolean cancelable, boolean horizontalView) {
		// The empty message shows the spinner alone.
		showLoading(context, "", cancelable, horizontalView);
	}
}
