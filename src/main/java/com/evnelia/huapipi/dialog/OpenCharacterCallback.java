/*
 * Handles the group user info response for OpenCharacterDialog and passes the outcome to the
 * dialog's handler as a message code.
 */
package com.evnelia.huapipi.dialog;

import org.apache.http.Header;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.model.UserResult;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class OpenCharacterCallback extends JsonResponseHandler {
	final OpenCharacterDialog dialog;

	OpenCharacterCallback(OpenCharacterDialog owner) {
		this.dialog = owner;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// Code 4 makes the handler show the network failure toast for the group.
		dialog.handler.sendEmptyMessage(4);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		// The parsed result is stored on the dialog before any message is sent, because the
		// handler reads dialog.callback when it processes code 3 or 8.
		dialog.callback = ApiReportUtils.parseObject(content,
				UserResult.class, ApiUrls.groupUserInfoUrl);
		if (dialog.callback.isSuccess()) {
			dialog.handler.sendEmptyMessage(3);
		} else {
			dialog.handler.sendEmptyMessage(8);
		}
	}
}
