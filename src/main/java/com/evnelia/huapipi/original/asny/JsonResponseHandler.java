package com.evnelia.huapipi.original.asny;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Response handler with the text callbacks: onSuccess(String), onSuccess(int, String),
 * onSuccess(int, Header[], String) and onFailure(Throwable, String).
 */
public class JsonResponseHandler extends AsyncHttpResponseHandler {

	/** The answer has been handled: AsyncTaskQueue lets go of this handler. */
	@Override
	public void onFinish() {
		AsyncTaskQueue.finished(this);
	}
}
