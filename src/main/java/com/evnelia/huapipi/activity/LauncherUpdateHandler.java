/*
 * Main-thread handler for the launcher's update flow. Codes -1 to 2 come from the package download
 * thread and drive the progress dialog and the install. Codes 28 and 29 come from the version
 * check; both start the background download, then either offer an update or go on to create
 * directories.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.util.AppUtil;

class LauncherUpdateHandler extends Handler {

	final Launcher launcher;

    LauncherUpdateHandler(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			String erroMessage = msg.getData().getString("error");
			launcher.progressDialog.setMessage(erroMessage);
			break;
		case 0:
			launcher.progressDialog.setMax(100);
			break;
		case 1:
			// Percentage from the shared byte counters. For example, 512 of 2048 bytes gives
			// 512*100/2048 = 25; multiplying first keeps integer division from truncating to zero.
			int progress = launcher.pendingCount * 100 / launcher.attempts;
			launcher.progressDialog.setProgress(progress);
			break;
		case 2:
			launcher.progressDialog.setMessage("文件下载完成");
			launcher.installApk(AppState.apkFilePath);
			break;
		case 28:
			launcher.startBgDownload();
			if (AppState.drawStep == 0) {
				AppUtil.getVersionCode(launcher);
			}
			// A forcedupdate value of 0 passes false to the dialog, and any other value passes
			// true.
			if (AppState.drawStep < launcher.startupConfig.getVersionCode()) {
				if (launcher.startupConfig.getForcedupdate() == 0)
					launcher.upapkDailogShow(launcher.startupConfig.getUrl(), false);
				else
					launcher.upapkDailogShow(launcher.startupConfig.getUrl(), true);
			} else {
				launcher.createDirs();
			}
			break;
		case 29:
			launcher.startBgDownload();
			launcher.createDirs();
			break;
        default:
			break;
		}
	}
}
