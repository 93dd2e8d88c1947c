/*
 * A plain Dialog subclass whose constructors only pass the context, and an optional theme,
 * through.
 */
package com.evnelia.huapipi.dialog;

import android.app.Dialog;
import android.content.Context;

public class CertainDialog extends Dialog {

	public CertainDialog(Context context) {
		super(context);
	}

	public CertainDialog(Context context, int theme) {
		super(context, theme);
	}
}
