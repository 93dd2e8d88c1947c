/*
 * Closes the group info activity's popup window whenever the bound view is clicked.
 */
package com.evnelia.huapipi.activity;

import android.view.View;

/**
 * 关闭监听
 */
class DismissClickListener implements android.view.View.OnClickListener {

	final BasicGroupInfoActivity activity;

	DismissClickListener(BasicGroupInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}
}
