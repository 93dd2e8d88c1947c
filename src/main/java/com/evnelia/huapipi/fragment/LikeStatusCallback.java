/*
 * Applies the like summary fetched after a successful like. On success, the feed entry at
 * FindFragment.likePosition takes the returned likeIn, and its like count rises by one, so 5
 * becomes 6. Message 1 is posted either way, so the adapter redraws.
 */
package com.evnelia.huapipi.fragment;

import com.evnelia.huapipi.model.InteractionInfo;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class LikeStatusCallback extends JsonResponseHandler {
	final HotLikeCallback parent;

	LikeStatusCallback(HotLikeCallback parent) {
		this.parent = parent;
	}

	public void onFailure(Throwable error, String content) {
	}

	public void onSuccess(String content) {
		InteractionInfo info = (InteractionInfo) ApiReportUtils.parseObject(content, InteractionInfo.class, "http://api.sketchapp.example/like/v3/smallList/");
		if (info.isSuccess()) {
			parent.outer.feeds.get(parent.outer.likePosition).setLikeIn(info.getLikeIn());
			parent.outer.feeds.get(parent.outer.likePosition).setLikes(parent.outer.feeds.get(parent.outer.likePosition).getLikes() + 1);
		}
		parent.outer.handler.sendEmptyMessage(1);
	}
}
