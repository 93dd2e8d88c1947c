/*
 * Shows a three-button dialog from setyuc_dialog_main: the image and phone buttons forward to
 * doGoToImg and doGoToPhone, and cancel dismisses it.
 */
package com.evnelia.huapipi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evnelia.huapipi.R;

public class SetYuCGroupDialog extends Dialog implements android.view.View.OnClickListener {
	private LayoutInflater inflater;
	private TextView imageButton;
	private TextView phoneButton;
	private TextView cancelButton;
	private View contentView;

	private Context context;

	/**
	 * Only stores the context and builds the inflater; the views are created in onCreate.
	 */
	public SetYuCGroupDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Looks views up through contentView, so it can only run after onCreate has inflated that
	 * view.
	 */
	private void initViews() {
		imageButton = (TextView) contentView.findViewById(R.id.button_set_image);
		phoneButton = (TextView) contentView.findViewById(R.id.button_set_phone);

		imageButton.setOnClickListener(this);
		phoneButton.setOnClickListener(this);
		cancelButton = (TextView) contentView.findViewById(R.id.button_set_cancel);
		cancelButton.setOnClickListener(this);
	}

	public void doGoToPhone() {

	}

	public void doGoToImg() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_set_image:
			doGoToImg();
			break;
		case R.id.button_set_phone:
			doGoToPhone();
			break;
		case R.id.button_set_cancel:
			this.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the inflated view in contentView, which initViews reads from.
		contentView = inflater.inflate(R.layout.setyuc_dialog_main, null);
		setContentView(contentView);

		initViews();
	}
}
