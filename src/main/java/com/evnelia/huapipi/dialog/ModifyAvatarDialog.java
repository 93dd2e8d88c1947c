/*
 * onCreate inflates the layout and routes all three buttons to this dialog's onClick, which
 * dispatches by view id. The two picking methods are empty here, so the base class by itself can
 * only close: through cancel or through a touch outside.
 */
package com.evnelia.huapipi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evnelia.huapipi.R;

/**
 * Asks where a new picture comes from: the album (doGoToImg) or the camera (doGoToPhone). The
 * subclass does the picking and closes the dialog; cancel only closes it.
 */
public class ModifyAvatarDialog extends Dialog implements View.OnClickListener {

	public ModifyAvatarDialog(Context context, int theme) {
		super(context, theme);
	}

	/** 相册 */
	public void doGoToImg() {
	}

	/** 拍照 */
	public void doGoToPhone() {
	}

	@Override
	public void onClick(View v) {
		// The album and camera branches leave the dialog open, so overrides of the hooks must call
		// dismiss themselves.
		switch (v.getId()) {
		case R.id.modify_avatar_album:
			doGoToImg();
			break;
		case R.id.modify_avatar_camera:
			doGoToPhone();
			break;
		case R.id.modify_avatar_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mdialog_modify_avatar);
		// A touch outside cancels the dialog, just as the cancel button does.
		setCanceledOnTouchOutside(true);
		findViewById(R.id.modify_avatar_album).setOnClickListener(this);
		findViewById(R.id.modify_avatar_camera).setOnClickListener(this);
		findViewById(R.id.modify_avatar_cancel).setOnClickListener(this);
	}
}
