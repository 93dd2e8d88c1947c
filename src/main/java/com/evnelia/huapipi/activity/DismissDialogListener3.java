/*
 * A click only dismisses the dialog passed to the constructor; nothing is deleted or sent, unlike
 * DeleteConfirmListener2.
 */
package com.evnelia.huapipi.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener3 implements View.OnClickListener{

	final PiecePaperGroupActivity activity;
	private final Dialog dialog;
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	DismissDialogListener3(PiecePaperGroupActivity piecePaperGroupActivity,Dialog d) {
		activity = piecePaperGroupActivity;
		dialog=d;
	}
}
