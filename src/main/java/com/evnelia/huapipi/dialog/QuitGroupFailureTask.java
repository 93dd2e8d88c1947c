/*
 * Runs on the UI thread after the quit request fails: it shows a failure toast through the
 * dialog's toast and closes the dialog.
 */
package com.evnelia.huapipi.dialog;

import com.evnelia.huapipi.common.ToastHelper;

class QuitGroupFailureTask implements Runnable {
	final QuitGroupCallback owner;

	QuitGroupFailureTask(QuitGroupCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ToastHelper.showToast("劝退失败", owner.dialog.toast, owner.dialog.context);
		owner.dialog.dismiss();
	}
}
