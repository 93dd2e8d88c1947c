/*
 * Plain Dialog subclass whose constructors only pass the context and optional theme to Dialog.
 */
package com.evnelia.huapipi.canves;

import android.app.Dialog;
import android.content.Context;

public class DrawBackDialog extends Dialog {
	


	public DrawBackDialog(Context context) {
		super(context);
	}
	
	public DrawBackDialog(Context context, int theme) {
		super(context, theme);
	}

}
