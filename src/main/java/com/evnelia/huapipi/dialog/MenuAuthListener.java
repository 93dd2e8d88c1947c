/*
 * Receives the result of a social-platform authorization started from MenuDialog. On completion it
 * opens a SinaShareDialog in the sharedialog style that cannot be closed by touching outside it.
 * On error it shows a short failure toast, and start and cancel do nothing.
 */
package com.evnelia.huapipi.dialog;

import android.os.Bundle;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.exception.SocializeException;

class MenuAuthListener implements UMAuthListener {
	final MenuDialog dialog;

	MenuAuthListener(MenuDialog owner) {
		this.dialog = owner;
	}

	@Override
	public void onCancel(SHARE_MEDIA arg0) {
	}

	@Override
	public void onComplete(Bundle arg0, SHARE_MEDIA arg1) {
		MenuDialog.SinaShareDialog sharedialog = new MenuDialog.SinaShareDialog(
				dialog, dialog.context, R.style.sharedialog);
		sharedialog.setCanceledOnTouchOutside(false);
		sharedialog.show();
	}

	@Override
	public void onError(SocializeException arg0, SHARE_MEDIA arg1) {
		Toast.makeText(dialog.context, "授权失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onStart(SHARE_MEDIA arg0) {
	}
}
