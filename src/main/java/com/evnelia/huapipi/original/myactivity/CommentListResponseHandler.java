/*
 * Parses the first page of a post's comments and passes it to the detail screen's handler as
 * message 2, where DynamicDetailHandler replaces the comment list and the adapter. A network
 * failure, a body that cannot be parsed and a nonzero envelope code all send message 7 with the
 * same failure text.
 */
package com.evnelia.huapipi.original.myactivity;

import com.evnelia.huapipi.comment.CommentList;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

/**
 * The post's comments: message 2 with the CommentList; no answer, message 7.
 */
class CommentListResponseHandler extends JsonResponseHandler {
	final DynamicDetailActivity activity;

	CommentListResponseHandler(DynamicDetailActivity activity) {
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
		// Both checks are needed, since a body can parse into a CommentList while its code is not
		// 0.
		if (list != null && LegacyReply.ok(response)) {
			activity.handler.obtainMessage(2, list).sendToTarget();
		} else {
			activity.handler.obtainMessage(7, "加载评论失败").sendToTarget();
		}
	}
}
