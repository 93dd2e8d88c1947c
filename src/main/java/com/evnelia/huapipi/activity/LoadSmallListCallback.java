/*
 * Refreshes one work's likes and comments in LatestActivity from a like-list answer. On a parsed
 * success that carries likers, the work at position drops its old likers, then takes the answer's
 * comments, counts and likers, and the answer's users are merged into details. Message 28 reaches
 * the activity's handler after every success, used or not, while a failure does nothing.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.model.InteractionInfo;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class LoadSmallListCallback extends JsonResponseHandler {
	final LatestActivity activity;
	private final int position;

	LoadSmallListCallback(LatestActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onFailure(Throwable error, String content) {
	}

	@Override
	public void onSuccess(String content) {
		InteractionInfo info = ApiReportUtils.parseObject(content, InteractionInfo.class, "http://api.sketchapp.example/like/v3/smallList/");
		// A success without a liker list leaves the work and details as they were.
		if (info.isSuccess() && info.getLikeUids() != null) {
			if (CollectionUtils.isNotEmpty(activity.works.get(position).getLikeUids())) {
				activity.works.get(position).getLikeUids().clear();
			}
			activity.works.get(position).setComments(info.getComments());
			activity.works.get(position).setLikeMore(info.getLikeIn(), info.getLikes(), info.getLikeUids());
			activity.details.putAll(info.getUserMap());
		}
		activity.handler.sendEmptyMessage(28);
	}
}
