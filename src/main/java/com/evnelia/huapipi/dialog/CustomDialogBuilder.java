/*
 * Collects a title, message, button texts, click listeners and an optional custom body through
 * chained setters, and turns them into a non-cancelable CustomDialog built from the dialog_custom
 * layout when create() runs. Texts are applied only inside create(), so the setters must run
 * first. The two click wrappers, PositiveClickListener and NegativeClickListener, read the
 * listeners from this builder when a button is pressed, so replacing a listener later changes what
 * an already wired button does. A non-null message takes precedence over the content view.
 */
package com.evnelia.huapipi.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;

/**
 * @类描述：自定义dialog builder类
 * @类名：CustomDialogBuilder
 */
public class CustomDialogBuilder {

	private String title;

	private String message;

	private String positiveText;

	private String negativeText;

	private View contentView;

	private Context context;

	/**
	 * Read on each positive click; create() wires the button only when this is non-null at that
	 * moment.
	 */
	DialogInterface.OnClickListener positiveListener;

	DialogInterface.OnClickListener negativeListener;

	public CustomDialogBuilder(Context context2) {
		this.context = context2;
	}

	/**
	 * Each call inflates a fresh layout and returns a new dialog, so one builder can produce
	 * several dialogs that share the same listeners.
	 */
	public CustomDialog create() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
		View layout = inflater.inflate(R.layout.dialog_custom, null);
		dialog.addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// set the dialog title
		((TextView) layout.findViewById(R.id.title)).setText(title);
		((TextView) layout.findViewById(R.id.title)).getPaint()
				.setFakeBoldText(true);

		// set the positive button
		if (positiveText != null) {
			((Button) layout.findViewById(R.id.positiveButton))
					.setText(positiveText);

			// Without a listener the button is shown but gets no click handler, so pressing it
			// neither calls back nor closes the dialog.
			if (positiveListener != null) {
				((Button) layout.findViewById(R.id.positiveButton))
						.setOnClickListener(new PositiveClickListener(this,
								dialog));
			}
		} else {
			// GONE rather than INVISIBLE, so the missing button takes no room in the layout.
			layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
		}

		// set the negative button
		if (negativeText != null) {
			((Button) layout.findViewById(R.id.negativeButton))
					.setText(negativeText);

			if (negativeListener != null) {
				((Button) layout.findViewById(R.id.negativeButton))
						.setOnClickListener(new NegativeClickListener(this,
								dialog));
			}
		} else {
			layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
		}

		// set the content message
		if (message != null) {
			((TextView) layout.findViewById(R.id.message)).setText(message);
		} else if (contentView != null) {
			// if no message set add the contentView to the dialog body
			((LinearLayout) layout.findViewById(R.id.content))
					.removeAllViews();
			((LinearLayout) layout.findViewById(R.id.content))
					.addView(contentView, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// The back key and outside touches cannot close the dialog, so the button listeners must
		// dismiss it themselves.
		dialog.setCancelable(false);
		dialog.setContentView(layout);
		return dialog;
	}

	public CustomDialogBuilder setContentView(View v) {
		this.contentView = v;
		return this;
	}

	/**
	 * The text resource must be plain, because the CharSequence from getText is cast to String and
	 * a styled one throws ClassCastException.
	 */
	public CustomDialogBuilder setMessage(int message) {
		this.message = (String) context.getText(message);
		return this;
	}

	public CustomDialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public CustomDialogBuilder setNegativeButton(int negativeText,
			DialogInterface.OnClickListener listener) {
		this.negativeText = (String) context.getText(negativeText);
		this.negativeListener = listener;
		return this;
	}

	public CustomDialogBuilder setNegativeButton(String negativeText,
			DialogInterface.OnClickListener listener) {
		this.negativeText = negativeText;
		this.negativeListener = listener;
		return this;
	}

	public CustomDialogBuilder setPositiveButton(int positiveText,
			DialogInterface.OnClickListener listener) {
		this.positiveText = (String) context.getText(positiveText);
		this.positiveListener = listener;
		return this;
	}

	public CustomDialogBuilder setPositiveButton(String positiveText,
			DialogInterface.OnClickListener listener) {
		this.positiveText = positiveText;
		this.positiveListener = listener;
		return this;
	}

	public CustomDialogBuilder setTitle(int title) {
		this.title = (String) context.getText(title);
		return this;
	}

	public CustomDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}
}
