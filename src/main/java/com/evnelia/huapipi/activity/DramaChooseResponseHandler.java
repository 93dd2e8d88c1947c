/*
 * Parses the script-list reply with DramaListTypeRef and appends its rows to activity.dramas. It
 * posts 3 when rows arrive, 8 on a successful reply with no rows, and 4 on a failed request or an
 * unsuccessful reply.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.original.asny.HttpResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.pipi.android.api.ApiResponse;

class DramaChooseResponseHandler extends HttpResponseHandler {
	final DramaChooseActivity activity;

	DramaChooseResponseHandler(DramaChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.handler.sendEmptyMessage(4);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		ApiResponse result = ApiReportUtils.parseObject(content,
				new DramaListTypeRef(this), ApiUrls.scriptListUrl);
		if (result.isSuccess()) {
			if (CollectionUtils.isNotEmpty(result.getRows())) {
				// Appending means each load extends the list. An empty page posts 8, which the
				// handler shows as the end of the data when dramas already exist.
				activity.dramas.addAll(result.getRows());
				activity.handler.sendEmptyMessage(3);
			} else {
				activity.handler.sendEmptyMessage(8);
			}
		} else {
			activity.handler.sendEmptyMessage(4);
		}
	}
}
