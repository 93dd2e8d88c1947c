/*
 * Parses the post detail and passes it as message 1, which starts the header fill and the comment
 * load. An unreachable server sends message 7 with a load-failure text. A parsed answer without a
 * post, or with a nonzero code, sends message 7 with a different text.
 */
package com.evnelia.huapipi.original.myactivity;

import com.evnelia.huapipi.feed.model.DynamicDetail;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

/**
 * The post: message 1 with its DynamicDetail; a post that is gone, or no answer, message 7.
 */
class DynamicDetailResponseHandler extends JsonResponseHandler {
	final DynamicDetailActivity activity;

	DynamicDetailResponseHandler(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.handler.obtainMessage(7, "加载内容失败").sendToTarget();
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		DynamicDetail detail = ApiReportUtils.parseObject(response, DynamicDetail.class,
				"http://api.paintapp.example/dynamic/detail");
		// getDynamic is checked here because showDetail reads it straight away.
		if (detail != null && LegacyReply.ok(response) && detail.getDynamic() != null) {
			activity.handler.obtainMessage(1, detail).sendToTarget();
		} else {
			activity.handler.obtainMessage(7, "内容不存在或已删除").sendToTarget();
		}
	}
}
