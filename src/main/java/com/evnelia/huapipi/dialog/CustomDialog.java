/*
 * A themed Dialog subclass with no behaviour of its own, which gives builder-made dialogs their
 * own type.
 */
package com.evnelia.huapipi.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog CustomDialogBuilder builds; its content and buttons are set by the builder.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
}
