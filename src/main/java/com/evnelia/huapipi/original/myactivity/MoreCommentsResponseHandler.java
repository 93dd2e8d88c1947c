/*
 * Parses a further page of comments and passes it as message 3, where DynamicDetailHandler appends
 * the rows, merges the users and ends the pull. A failure sends message 7, which also ends the
 * pull and shows the load-failure text.
 */
package com.evnelia.huapipi.original.myactivity;

import com.evnelia.huapipi.comment.CommentList;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

/**
 * The next, older comments: message 3 with the CommentList; no answer, message 7.
 */
class MoreCommentsResponseHandler extends JsonResponseHandler {
	final DynamicDetailActivity activity;

	MoreCommentsResponseHandler(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.handler.obtainMessage(7, "加载评论失败").sendToTarget();
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		CommentList list = ApiReportUtils.parseObject(response, CommentList.class,
				"http://api.paintapp.example/comment/big");
		// A page with no rows still goes out as message 3, so the pull completes.
		if (list != null && LegacyReply.ok(response)) {
			activity.handler.obtainMessage(3, list).sendToTarget();
		} else {
			activity.handler.obtainMessage(7, "加载评论失败").sendToTarget();
		}
	}
}
