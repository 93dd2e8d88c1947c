/*
 * Shows the toast after a follow request fails at the network level. follow 0 picks the
 * follow-failed text, and any other value picks the unfollow-failed text.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ToastHelper;

/**
 * 显示关注失败Toast
 * 
 */
class FollowToastRunnable implements Runnable {
	final FollowResponseHandler task;
	private final int follow;

	FollowToastRunnable(FollowResponseHandler handler, int follow) {
		task = handler;
		this.follow = follow;
	}

	public void run() {
		if (follow == 0)
			ToastHelper.showBasicToast("添加关注失败", task.activity.toast,
					task.activity);
		else
			ToastHelper.showBasicToast("取消关注失败", task.activity.toast,
					task.activity);
	}
}
