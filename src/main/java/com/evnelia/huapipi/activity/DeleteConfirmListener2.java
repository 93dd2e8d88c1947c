/*
 * Confirms a deletion from a dialog. With a network connection it asks the activity to delete the
 * given piece id and closes the dialog. Without one it shows a no-network toast and leaves the
 * dialog open.
 */
package com.evnelia.huapipi.activity;

import android.app.Dialog;
import android.view.View;

import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.common.ToastHelper;

class DeleteConfirmListener2 implements View.OnClickListener{

	final PiecePaperGroupActivity activity;
	private final String text;
	private final Dialog dialog;

	@Override
	public void onClick(View v) {
		if (!AppUtil.isNetWork(activity)) {
			ToastHelper.nowifiToast(activity.toast, activity);
		} else {
			activity.deletePiece(text);
			dialog.dismiss();
		}
	}
	DeleteConfirmListener2(PiecePaperGroupActivity piecePaperGroupActivity , String id ,Dialog d) {
		activity = piecePaperGroupActivity;
		text=id;
		dialog=d;
	}
}
