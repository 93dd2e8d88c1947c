/*
 * Closes the alert, and also finishes the web activity only when the message is the
 * group-application success text; any other message just dismisses.
 */
package com.evnelia.huapipi.activity;

import android.content.DialogInterface;

import org.apache.commons.lang3.StringUtils;

/**
 * 小组申请监听器
 * 
 * 
 */
class GroupApplyDialogListener implements DialogInterface.OnClickListener {
	private final String message;
	final BasicWebActivity activity;

	GroupApplyDialogListener(BasicWebActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// StringUtils.equals accepts a null message and returns false for it.
		if (StringUtils.equals(message, "小组申请提交成功！")) {
			activity.finish();
			activity.finish();
		}
	}
}
