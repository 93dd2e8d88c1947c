/*
 * UI-thread step run when the server rejects a follow or unfollow. It puts the channel's follow
 * flag back to its value before the request, shows a failure toast and restores the matching
 * button background.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ToastHelper;

class FollowFailureUiRunnable implements Runnable {
	final FollowResponseHandler task;
	private final int follow;

	FollowFailureUiRunnable(FollowResponseHandler handler, int follow) {
		task = handler;
		this.follow = follow;
	}

	public void run() {
		task.activity.channelInfo.setFollow(follow);
		// follow 0 means the request tried to follow, so the button returns to the not-followed
		// look.
		if (follow == 0) {
			ToastHelper.showBasicToast("添加关注失败", task.activity.toast,
					task.activity);
			task.activity.followButton.setBackgroundResource(R.drawable.follow_normal_selector);
		} else {
			ToastHelper.showBasicToast("取消关注失败", task.activity.toast,
					task.activity);
			task.activity.followButton.setBackgroundResource(R.drawable.follow_checked_selector);
		}
	}
}
