/*
 * Handles the result of a post sent from ShareCommonDialog.SinaShareDialog. Status 200 dismisses
 * the dialog, notifies its owner through onShareSuccess and shows a success toast; any other
 * status shows only a failure toast and leaves the dialog open.
 */
package com.evnelia.huapipi.dialog;

import android.view.View;

import com.evnelia.huapipi.common.ToastHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class SinaShareCompleteListener implements SnsPostListener {
	final com.evnelia.huapipi.dialog.ShareCommonDialog.SinaShareDialog dialog;

	SinaShareCompleteListener(com.evnelia.huapipi.dialog.ShareCommonDialog.SinaShareDialog owner) {
		this.dialog = owner;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int st, SocializeEntity entity1) {
		if (st == 200) {
			dialog.dismiss();
			dialog.owner.onShareSuccess();
			ToastHelper.showToast("分享成功", null, dialog.context);
		} else {
			ToastHelper.showToast("分享失败", null, dialog.context);
		}
		// In both cases the progress view is hidden and the send button, close area and text field
		// are made usable again, so after a failed post the user can edit and send once more.
		dialog.progressLayout.setVisibility(View.GONE);
		dialog.sendButton.setClickable(true);
		dialog.closeLayout.setClickable(true);
		dialog.contentEdit.setFocusable(true);
		dialog.contentEdit.setFocusableInTouchMode(true);
		dialog.contentEdit.requestFocus();
		dialog.contentEdit.setClickable(true);
	}
}
