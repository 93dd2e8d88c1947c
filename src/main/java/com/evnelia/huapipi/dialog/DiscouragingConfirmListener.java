/*
 * Handles the confirm button: it first dismisses the dialog that raised the click, then asks the
 * owning DiscouragingDialog to remove its stored userId from its stored groupId.
 */
package com.evnelia.huapipi.dialog;

import android.content.DialogInterface;

/**
 * 踢人对话框完成说服后点击“确定”
 * 
 */
class DiscouragingConfirmListener implements DialogInterface.OnClickListener {
	final DiscouragingDialog dialog;

	DiscouragingConfirmListener(DiscouragingDialog owner) {
		this.dialog = owner;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
		dialog.removeMember(dialog.groupId, dialog.userId);
	}
}
