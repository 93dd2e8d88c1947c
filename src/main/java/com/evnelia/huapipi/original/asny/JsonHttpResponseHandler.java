package com.evnelia.huapipi.original.asny;

/**
 * Response handler that parses the body as JSON: onSuccess(JSONObject),
 * onSuccess(int, Header[], JSONObject) and onFailure(int, Header[], Throwable, JSONObject).
 */
public class JsonHttpResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

	/** The answer has been handled: AsyncTaskQueue lets go of this handler. */
	@Override
	public void onFinish() {
		AsyncTaskQueue.finished(this);
	}
}
