/*
 * Backs out of deleting a dynamic on the second detail screen: the click only cancels the dialog,
 * so no delete request is posted.
 */
package com.evnelia.huapipi.activity;

import android.content.DialogInterface;

/**
 * 
 *         取消删除的时候会掉
 */
class ProDetailTwoCancelListener implements DialogInterface.OnClickListener
{
	final ProDetailTwoActivity	activity;

	ProDetailTwoCancelListener(final ProDetailTwoActivity paramProDetailTwoActivity)
	{
		this.activity = paramProDetailTwoActivity;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		paramDialogInterface.cancel();
	}
}
