/*
 * Response handler for read receipts that defers to JsonResponseHandler's default success and
 * failure handling.
 */
package com.evnelia.huapipi.util;

import com.evnelia.huapipi.original.asny.JsonResponseHandler;

class ReadReportCallback extends JsonResponseHandler {
	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
	}

	@Override
	public void onFailure(Throwable throwable, String response) {
		super.onFailure(throwable, response);
	}
}
