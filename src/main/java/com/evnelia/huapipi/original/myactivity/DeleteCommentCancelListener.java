/*
 * Handles the dialog's negative button: it only cancels the dialog and leaves the comment list and
 * the server untouched.
 */
package com.evnelia.huapipi.original.myactivity;

import android.content.DialogInterface;

/**
 * Keeps the comment.
 */
class DeleteCommentCancelListener implements DialogInterface.OnClickListener {
	final DynamicDetailActivity activity;

	DeleteCommentCancelListener(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
