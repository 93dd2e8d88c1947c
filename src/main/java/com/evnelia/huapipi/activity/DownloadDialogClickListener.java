/*
 * Dialog button action that closes the prompt, shows the download progress dialog and then starts
 * downloading the package from the stored URL.
 */
package com.evnelia.huapipi.activity;

import android.content.DialogInterface;

class DownloadDialogClickListener implements DialogInterface.OnClickListener {

	final Launcher launcher;

	private final String apkUrl;

	DownloadDialogClickListener(Launcher launcher, String apkUrl) {
		this.launcher = launcher;
		this.apkUrl = apkUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		launcher.downapkDialogShow();
		launcher.downloadApk(apkUrl);
	}
}
