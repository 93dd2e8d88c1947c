/*
 * Small builder: the setters store a title, a message and three text/listener pairs, and create()
 * inflates dialog_confirm, fills it and wires each button to call its listener with the dialog.
 * Nothing is read until create(), so the setters must come first; later changes affect only
 * dialogs built afterwards.
 */
package com.evnelia.huapipi.canves;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evnelia.huapipi.R;

/**
 * Builds a dialog with a title, a message and up to three buttons (left to right: button 1, 2, 3);
 * a button shows only when it was set. The listeners get the dialog and close it themselves.
 */
public class ConfirmDialog {

	private final Context context;
	private String title;
	private String message;
	/**
	 * Slots 0, 1 and 2 hold buttons 1, 2 and 3; a slot's text and listener are always set
	 * together.
	 */
	private final String[] buttonTexts = new String[3];
	private final DialogInterface.OnClickListener[] listeners = new DialogInterface.OnClickListener[3];

	public ConfirmDialog(Context context) {
		this.context = context;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPositiveButton1(String text, DialogInterface.OnClickListener listener) {
		buttonTexts[0] = text;
		listeners[0] = listener;
	}

	public void setPositiveButton2(String text, DialogInterface.OnClickListener listener) {
		buttonTexts[1] = text;
		listeners[1] = listener;
	}

	public void setPositiveButton3(String text, DialogInterface.OnClickListener listener) {
		buttonTexts[2] = text;
		listeners[2] = listener;
	}

	public Dialog create() {
		final Dialog dialog = new Dialog(context, R.style.Dialog);
		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
		TextView titleView = (TextView) layout.findViewById(R.id.title);
		titleView.setText(title);
		// A null title collapses the title view, since GONE takes no space.
		titleView.setVisibility(title != null ? View.VISIBLE : View.GONE);
		((TextView) layout.findViewById(R.id.message)).setText(message);
		int[] buttonIds = { R.id.confirm_button1, R.id.confirm_button2, R.id.confirm_button3 };
		for (int i = 0; i < buttonIds.length; i++) {
			TextView button = (TextView) layout.findViewById(buttonIds[i]);
			if (buttonTexts[i] == null) {
				button.setVisibility(View.GONE);
				continue;
			}
			button.setText(buttonTexts[i]);
			final DialogInterface.OnClickListener listener = listeners[i];
			// The slot maps to a standard which code: button 1 reports BUTTON_NEGATIVE, button 2
			// BUTTON_NEUTRAL and button 3 BUTTON_POSITIVE, whatever the setter names say.
			final int which = i == 0 ? DialogInterface.BUTTON_NEGATIVE
					: i == 1 ? DialogInterface.BUTTON_NEUTRAL : DialogInterface.BUTTON_POSITIVE;
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A button with text but no listener shows but does nothing, and the dialog
					// stays open.
					if (listener != null) {
						listener.onClick(dialog, which);
					}
				}
			});
		}
		dialog.setContentView(layout);
		return dialog;
	}
}
