/*
 * Restores the white background of the text view that AppUtil.pop_w highlighted, once the copy
 * popup closes by either item or an outside touch.
 */
package com.evnelia.huapipi.util;

import android.content.Context;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnelia.huapipi.R;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	private final TextView view;
	private final Context context;

	PopupDismissListener(TextView vv, Context context) {
		this.view = vv;
		this.context = context;
	}

	@Override
	public void onDismiss() {
		view.setBackgroundColor(context.getResources().getColor(
				R.color.white));
	}
}
