/*
 * Serves two screens. Built with a DynamicDetailActivity, it acts on that post; built with a
 * ZoneActivity, it acts on one list entry. On code 0, flip toggles the like flag and moves the
 * count by one. A login-again code calls UserPrefs.initUserInfo before the failure message.
 */
package com.evnelia.huapipi.original.myactivity;

import com.evnelia.huapipi.common.UserPrefs;
import com.evnelia.huapipi.feed.model.Dynamic;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;

import java.util.List;

/**
 * A like given or taken back went through: my like flips and the count follows, on the post of
 * the detail screen (message 5) or on the zone's entry at position, a recent post on the posts
 * tab, else a work (message 7). Refused or not sent: the screen's failure message.
 */
class LikeResponseHandler extends JsonResponseHandler {
	private final DynamicDetailActivity detailActivity;
	private final ZoneActivity zoneActivity;
	private final int position;

	/**
	 * Exactly one of the two activities is set, and every branch decides by testing
	 * detailActivity.
	 */
	LikeResponseHandler(DynamicDetailActivity activity, long pid) {
		this.detailActivity = activity;
		this.zoneActivity = null;
		this.position = -1;
	}

	LikeResponseHandler(ZoneActivity activity, long pid, String scope, int category, int position) {
		this.detailActivity = null;
		this.zoneActivity = activity;
		this.position = position;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		failed();
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		int code = LegacyReply.code(response);
		if (code != LegacyReply.OK) {
			if (code == LegacyReply.LOGIN_AGAIN) {
				UserPrefs.initUserInfo(detailActivity != null ? detailActivity : zoneActivity);
			}
			failed();
			return;
		}
		if (detailActivity != null) {
			flip(detailActivity.detail);
			detailActivity.handler.sendEmptyMessage(5);
		} else {
			// The tab is read when the answer arrives: tab 4 uses talkItems and any other tab uses
			// workItems. The bounds check then drops a position outside the chosen list.
			List<Dynamic> items = zoneActivity.currentTab == 4 ? zoneActivity.talkItems : zoneActivity.workItems;
			if (items != null && position >= 0 && position < items.size()) {
				flip(items.get(position));
				zoneActivity.handler.sendEmptyMessage(7);
			}
		}
	}

	/**
	 * With liked 1 and 10 likes, the entry becomes 0 and 9; with liked 0 it becomes 1 and 11. A
	 * count of 0 never goes below 0.
	 */
	static void flip(Dynamic item) {
		boolean liked = item.getLikeIn() == 1;
		item.setLikeIn(liked ? 0 : 1);
		item.setLikes(Math.max(0, item.getLikes() + (liked ? -1 : 1)));
	}

	/**
	 * The two screens use different failure messages: 7 on the detail handler and 9 on the zone
	 * handler.
	 */
	private void failed() {
		if (detailActivity != null) {
			detailActivity.handler.obtainMessage(7, "操作失败").sendToTarget();
		} else {
			zoneActivity.handler.obtainMessage(9, "操作失败").sendToTarget();
		}
	}
}
