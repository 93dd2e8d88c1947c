/*
 * Finishes the BaseUserInfoActivity it was created with whenever the bound view is clicked.
 */
package com.evnelia.huapipi.activity;

import android.view.View;

/**
 * 完成监听器
 */
class FinishClickListener implements View.OnClickListener {

	final BaseUserInfoActivity activity;

	FinishClickListener(BaseUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
