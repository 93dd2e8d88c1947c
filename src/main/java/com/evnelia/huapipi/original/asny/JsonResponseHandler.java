package com.evnelia.huapipi.original.asny;

import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Response handler with the text callbacks: onSuccess(String), onSuccess(int, String),
 * onSuccess(int, Header[], String) and onFailure(Throwable, String).
 *
 * The library's looper handler refers to its response handler only weakly, so a handler nobody
 * else holds could be collected between the request's end and the delivery of its callbacks, which
 * were then lost. A handler is therefore held here from its first message until its finish message
 * has been handled.
 */
public class JsonResponseHandler extends AsyncHttpResponseHandler {

	private static final Set<JsonResponseHandler> inFlight = Collections
			.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<JsonResponseHandler, Boolean>()));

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
