/*
 * Dialog button handler whose click only cancels the dialog it came from, closing it with no
 * further effect.
 */
package com.evnelia.huapipi.fragment;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {
	
	final CommentFragment detail;
	
	CancelClickListener2(CommentFragment detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
