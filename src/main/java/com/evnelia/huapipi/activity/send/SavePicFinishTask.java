/*
 * Leaves the send screen after a picture post is saved. It hides the loading dialog, re-enables
 * sending and clears the shared selection. It then either just finishes, when the activity came
 * from hand drawing, or opens MainActivity with refresh flags set.
 */
package com.evnelia.huapipi.activity.send;

import android.content.Intent;

import com.evnelia.huapipi.adapter.ImageGridAdapter3;
import com.evnelia.huapipi.activity.MainActivity;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.util.LoadingDialog;

class SavePicFinishTask implements Runnable {

	final SavePicCallback callback;

	SavePicFinishTask(SavePicCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		if (LoadingDialog.isShowing()) {
			LoadingDialog.dismiss();
		}
		callback.activity.sendButton.setClickable(true);
		// from must be non-null here, since equals is called on it.
		if (callback.activity.from.equals("handDrawn")) {
			ImageGridAdapter3.selectedPaths.clear();
			AppState.isSaved = true;
			callback.activity.finish();
		} else {

			AppState.refreshFlag = 1;
			AppState.launchCount = 1;
			Intent intent = new Intent();
			intent.setClass(callback.activity.getApplicationContext(), MainActivity.class);
			ImageGridAdapter3.selectedPaths.clear();

			callback.activity.startActivity(intent);
			callback.activity.finish();
		}
		// The same transition animations apply on both paths.
		callback.activity.overridePendingTransition(2130968613, 2130968612);
	}
}
