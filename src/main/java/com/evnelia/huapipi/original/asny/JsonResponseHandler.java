package com.evnelia.huapipi.original.asny;

import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Response handler with the text callbacks: onSuccess(String), onSuccess(int, String),
 * onSuccess(int, Header[], String) and onFailure(Throwable, String).
 *
 * The library's looper handler holds its response handler only weakly, and callers keep no
 * reference to theirs, so a handler is held here from its first message until its finish message
 * has been handled; otherwise a garbage collection in between loses the answer.
 */
public class JsonResponseHandler extends AsyncHttpResponseHandler {

	private static final Set<JsonResponseHandler> inFlight = Collections.synchronizedSet(new HashSet<JsonResponseHandler>());

	@Override
	protected void sendMessage(Message msg) {
		inFlight.add(this);
		super.sendMessage(msg);
	}

	@Override
	protected void handleMessage(Message msg) {
		try {
			super.handleMessage(msg);
		} finally {
			if (msg.what == FINISH_MESSAGE) {
				inFlight.remove(this);
			}
		}
	}
}
