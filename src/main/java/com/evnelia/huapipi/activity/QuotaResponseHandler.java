/*
 * Handles the usage-quota reply for the current user. The parsed UsageInfo is stored on the
 * activity, then success posts 28, an API error 29, and a transport failure 4.
 */
package com.evnelia.huapipi.activity;

import org.apache.http.Header;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.model.UsageInfo;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class QuotaResponseHandler extends JsonResponseHandler{
	final PiecPaperGoActivity activity;
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String rawJsonResponse) {
		super.onSuccess(statusCode, headers, rawJsonResponse);
		// It is stored before posting because PiecePaperGoHandler reads usageInfo for both 28 and
		// 29, to compute the remaining count or to show its message.
		activity.usageInfo= ApiReportUtils.parseObject(rawJsonResponse,
				UsageInfo.class, ApiUrls.scripUsedUrl+AppState.userId);
		if(activity.usageInfo.isSuccess()){
		
			activity.handler.sendEmptyMessage(28);
		}else
			activity.handler.sendEmptyMessage(29);
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.handler.sendEmptyMessage(4);
	}
	QuotaResponseHandler(PiecPaperGoActivity piecePaperAddActivity) {
		activity = piecePaperAddActivity;
	}
}
