package com.evnelia.huapipi.original.asny;

import com.loopj.android.http.BinaryHttpResponseHandler;

/**
 * Response handler that receives the body as bytes in onSuccess(byte[]); it accepts image/jpeg
 * and image/png answers.
 */
public class ByteResponseCallback extends BinaryHttpResponseHandler {

	/** The answer has been handled: AsyncTaskQueue lets go of this handler. */
	@Override
	public void onFinish() {
		AsyncTaskQueue.finished(this);
	}
}
