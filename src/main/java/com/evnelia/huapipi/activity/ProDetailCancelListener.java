/*
 * Backs out of a deletion: the click only cancels the dialog, so no delete request is posted and
 * the activity is left unchanged.
 */
package com.evnelia.huapipi.activity;

import android.content.DialogInterface;

/**
 * 
 *         取消删除时关闭对话框
 */
class ProDetailCancelListener implements DialogInterface.OnClickListener
{
	final ProDetailActivity	activity;

	ProDetailCancelListener(final ProDetailActivity paramProDetailActivity)
	{
		this.activity = paramProDetailActivity;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		paramDialogInterface.cancel();
	}
}
