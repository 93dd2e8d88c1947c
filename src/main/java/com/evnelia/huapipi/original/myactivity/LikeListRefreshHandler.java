/*
 * Copies the like count, my like flag and the liker ids from a fresh answer into the zone work
 * entry at position, then sends message 7 to redraw. The position is checked again against
 * workItems when the answer comes, since the list may have changed.
 */
package com.evnelia.huapipi.original.myactivity;

import com.evnelia.huapipi.feed.model.Dynamic;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

/**
 * The like count, my like and the latest likers of the workItems entry at position, from the answer, then message 7.
 */
class LikeListRefreshHandler extends JsonResponseHandler {
	final ZoneActivity activity;
	private final int position;

	LikeListRefreshHandler(ZoneActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		Dynamic fresh = ApiReportUtils.parseObject(response, Dynamic.class, "http://api.paintzone.example/paintings/likelist/small/tracing");
		// A failed parse, a nonzero code or an out-of-range position sends no message and leaves
		// the entry unchanged.
		if (fresh != null && LegacyReply.ok(response) && activity.workItems != null
				&& position >= 0 && position < activity.workItems.size()) {
			Dynamic item = activity.workItems.get(position);
			item.setLikes(fresh.getLikes());
			item.setLikeIn(fresh.getLikeIn());
			item.setLikeUids(fresh.getLikeUids());
			activity.handler.sendEmptyMessage(7);
		}
	}
}
