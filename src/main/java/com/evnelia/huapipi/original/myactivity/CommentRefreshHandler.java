/*
 * Refreshes the comment count and comment list of one ZoneActivity work entry in place, then sends
 * message 7 so the zone screen redraws. position is fixed at construction, so the entry is looked
 * up again when the answer arrives.
 */
package com.evnelia.huapipi.original.myactivity;

import com.evnelia.huapipi.feed.model.Dynamic;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

/**
 * The comment count and latest comments of the workItems entry at position, from the answer, then message 7.
 */
class CommentRefreshHandler extends JsonResponseHandler {
	final ZoneActivity activity;
	private final int position;

	CommentRefreshHandler(ZoneActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		Dynamic fresh = ApiReportUtils.parseObject(response, Dynamic.class, "http://api.paintzone.example/comment/small/tracing");
		// If the parse fails, the code is nonzero or position now lies outside workItems, the
		// entry is left as it was and no message is sent.
		if (fresh != null && LegacyReply.ok(response) && activity.workItems != null
				&& position >= 0 && position < activity.workItems.size()) {
			Dynamic item = activity.workItems.get(position);
			item.setComments(fresh.getComments());
			item.setCommentList(fresh.getCommentList());
			activity.handler.sendEmptyMessage(7);
		}
	}
}
