/*
 * Applies a confirmed follow change on the UI thread. It flips the channel's follow flag, adjusts
 * the follower count shown from tabIndex, and swaps the button background.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.R;

class FollowSuccessRunnable implements Runnable {
	final FollowResponseHandler task;
	private final int follow;

	FollowSuccessRunnable(FollowResponseHandler followResponseHandler,
			int follow) {
		task = followResponseHandler;
		this.follow = follow;
	}

	public void run() {
		if (follow == 0) {
			task.activity.channelInfo.setFollow(1);
			// Example: with follow 0 and tabIndex 12, the flag becomes 1 and the label reads
			// "13人关注".
			task.activity.tabIndex += 1;
			task.activity.followCountView.setText(task.activity.tabIndex + "人关注");
			task.activity.followButton.setBackgroundResource(R.drawable.follow_checked_selector);
		} else {
			task.activity.channelInfo.setFollow(0);
			// On unfollow, the count is lowered only when the channel's fan count is non-zero;
			// otherwise the label stays as it was.
			if (task.activity.channelInfo.getFans() != 0)
			{
				task.activity.tabIndex -= 1;
				task.activity.followCountView.setText(task.activity.tabIndex + "人关注");
			}
			task.activity.followButton.setBackgroundResource(R.drawable.follow_normal_selector);
		}
	}
}
