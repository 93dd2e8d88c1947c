/*
 * Setters only store text and the listener; create() reads these fields once, so every setter must
 * run before it. create() inflates dialog_certain, fills it and hands both the builder and the new
 * dialog to the confirm and dismiss listener classes that wire the buttons.
 */
package com.evnelia.huapipi.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evnelia.huapipi.R;

/**
 * Builds a one-button notice dialog (title, message, a confirm button), optionally with a close
 * button that dismisses it without calling the button's listener.
 */
public class CertainDialogBuilder {

	private final Context context;
	private String title;
	private String message;
	private String positiveText;
	/**
	 * Left package-visible; create() passes the builder itself to CertainDialogConfirmListener
	 * along with the dialog.
	 */
	DialogInterface.OnClickListener positiveListener;

	public CertainDialogBuilder(Context context) {
		this.context = context;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
		this.positiveText = positiveText;
		this.positiveListener = listener;
	}

	/** showClose: whether the close button (and the space beside it) shows. */
	public CertainDialog create(boolean showClose) {
		CertainDialog dialog = new CertainDialog(context, R.style.Dialog);
		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_certain, null);
		((TextView) layout.findViewById(R.id.dialog_certain_title)).setText(title);
		((TextView) layout.findViewById(R.id.dialog_certain_message)).setText(message);
		TextView button = (TextView) layout.findViewById(R.id.dialog_certain_btn);
		button.setText(positiveText);
		// Without a listener the confirm button gets no click handler here.
		if (positiveListener != null) {
			button.setOnClickListener(new CertainDialogConfirmListener(this, dialog));
		}
		View close = layout.findViewById(R.id.dialog_certain_close);
		// The close handler is attached even when the button is hidden, so only visibility decides
		// whether it can be used.
		close.setOnClickListener(new CertainDialogDismissListener(this, dialog));
		close.setVisibility(showClose ? View.VISIBLE : View.GONE);
		layout.findViewById(R.id.dialog_certain_padding).setVisibility(showClose ? View.VISIBLE : View.GONE);
		// Not cancelable, so the back key does not close the dialog; the user has to use a button.
		dialog.setCancelable(false);
		dialog.setContentView(layout);
		return dialog;
	}
}
