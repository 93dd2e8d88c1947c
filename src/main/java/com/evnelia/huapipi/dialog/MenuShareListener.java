/*
 * Reports the outcome of a post made from MenuDialog with toasts, judged only by the status code.
 */
package com.evnelia.huapipi.dialog;

import android.widget.Toast;

import com.evnelia.huapipi.common.ToastHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class MenuShareListener implements SnsPostListener {
	final MenuDialog dialog;

	MenuShareListener(MenuDialog owner) {
		this.dialog = owner;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int st, SocializeEntity entity) {
		// Status -101 shows this extra toast and then, being different from 200, also the generic
		// failure toast below.
		if (st == -101) {
			Toast.makeText(dialog.context, "分享失败[" + st + "] 没有授权", Toast.LENGTH_SHORT)
					.show();
		}
		// Only 200 counts as success; the status code is appended to the text in both cases.
		if (st == 200) {
			ToastHelper.showToast("分享成功" + st, null, dialog.context);
		} else {
			ToastHelper.showToast("分享失败" + st, null, dialog.context);
		}
	}
}
