package com.evnelia.huapipi.original.constant;

import android.content.Context;

import mdialog.MenuDialog;

class ShareMenuDialog extends MenuDialog {
	ShareMenuDialog(String text, long pid, int fromWhere, String huaId,
			Context context, int theme, int isLikedbyMe, String paintingTitle) {
		super(text, pid, fromWhere, huaId, context, theme, isLikedbyMe,
				paintingTitle);
	}

}
