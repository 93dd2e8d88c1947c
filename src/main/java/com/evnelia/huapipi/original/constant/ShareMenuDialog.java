/*
 * Dialog subclass that maps its own argument order onto MenuDialog's constructor.
 */
package com.evnelia.huapipi.original.constant;

import android.content.Context;

import com.evnelia.huapipi.dialog.MenuDialog;

class ShareMenuDialog extends MenuDialog {
	/**
	 * Passes pid as the third argument, a fixed "l1", and null in two places.
	 */
	ShareMenuDialog(String text, long pid, int fromWhere, String huaId,
			Context context, int theme, int isLikedbyMe, String paintingTitle) {
		super(context, fromWhere, pid, "l1", huaId, text, null, theme, null,
				paintingTitle);
	}

}
