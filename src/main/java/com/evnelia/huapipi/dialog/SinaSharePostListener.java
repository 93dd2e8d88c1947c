/*
 * Handles the result of a post sent from MenuDialog.SinaShareDialog: status 200 dismisses the
 * dialog with a success toast, and any other status shows a failure toast and leaves it open.
 */
package com.evnelia.huapipi.dialog;

import android.view.View;

import com.evnelia.huapipi.common.ToastHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class SinaSharePostListener implements SnsPostListener {
	final MenuDialog.SinaShareDialog dialog;

	SinaSharePostListener(MenuDialog.SinaShareDialog owner) {
		this.dialog = owner;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int st, SocializeEntity entity1) {
		if (st == 200) {
			dialog.dismiss();
			ToastHelper.showToast("分享成功", null, dialog.context);
		} else {
			ToastHelper.showToast("分享失败", null, dialog.context);
		}
		// In both cases the loading view is hidden and the send button, cancel area and text field
		// accept input again, with focus returned to the text field.
		dialog.loadingLayout.setVisibility(View.GONE);
		dialog.sendButton.setClickable(true);
		dialog.cancelLayout.setClickable(true);
		dialog.contentEdit.setFocusable(true);
		dialog.contentEdit.setFocusableInTouchMode(true);
		dialog.contentEdit.requestFocus();
		dialog.contentEdit.setClickable(true);
	}
}
