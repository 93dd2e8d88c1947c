/*
 * Applies a collect reply on the UI thread. For request code 2, a success flips isCollected, shows
 * the matching toast and swaps the save icon, while any other code just finishes the activity. A
 * failure shows the no-network toast and finishes the activity unless the code is 2.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ToastHelper;
import com.pipi.android.api.ApiResult;

class CollectResultRunnable implements Runnable {
	final CollectResponseHandler owner;
	private final ApiResult o;
	private final int requestCode;

	CollectResultRunnable(CollectResponseHandler owner, ApiResult o, int requestCode) {
		this.owner = owner;
		this.o = o;
		this.requestCode = requestCode;
	}

	@Override
	public void run() {
		if (o.isSuccess()) {
			if (requestCode == 2) { // 收藏或取消收藏
				// The new state is the inverse of the local flag, not a value read from the reply.
				if (owner.activity.isCollected) {
					owner.activity.isCollected = false;
					ToastHelper.Toastn(owner.activity, "取消收藏成功");
					owner.activity.saveIcon.setImageResource(R.drawable.fav_unpress);
				} else {
					owner.activity.isCollected = true;
					ToastHelper.Toastn(owner.activity, "收藏成功");
					owner.activity.saveIcon.setImageResource(R.drawable.fav_press);
				}

			} else {
				owner.activity.finish();
			}

		} else {
			if (requestCode == 2) {
				ToastHelper.nowifiToast(owner.activity.toast, owner.activity);
			} else {
				ToastHelper.nowifiToast(owner.activity.toast, owner.activity);
				owner.activity.finish();
			}
		}
	}
}
