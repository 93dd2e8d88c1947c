/*
 * Receives the role-list HTTP reply for the all-roles screen and parses it into role rows. A
 * successful, non-empty result replaces activity.items and posts message 3. A failed request, an
 * unsuccessful reply or an empty row list posts message 8 instead.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.original.asny.HttpResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.pipi.android.api.ApiResponse;

import org.apache.http.Header;

/**
 * 
 * 人称列表响应处理器
 * 
 */
class CharacterAllResponseHandler extends HttpResponseHandler {
	final CharacterAllActivity activity;

	CharacterAllResponseHandler(CharacterAllActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.handler.sendEmptyMessage(8);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		ApiResponse result = ApiReportUtils.parseObject(content,
				new CharacterAllTypeReference(this), ApiUrls.groupRoleListUrl);
		if (result.isSuccess()) {
			if (CollectionUtils.isNotEmpty(result.getRows())) {
				// Clearing first makes each successful load replace the list rather than add to
				// it.
				activity.items.clear();
				activity.items.addAll(result.getRows());
				activity.handler.sendEmptyMessage(3);
			} else {
				activity.handler.sendEmptyMessage(8);
			}
		} else {
			activity.handler.sendEmptyMessage(8);
		}
	}
}
