/*
 * Extends the library's JSON handler only to keep each instance alive while its request is under
 * way. Every outgoing message puts the instance into a shared static set, and the instance leaves
 * that set only after its finish message has been handled.
 */
package com.evnelia.huapipi.original.asny;

import android.os.Message;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Response handler that parses the body as JSON: onSuccess(JSONObject),
 * onSuccess(int, Header[], JSONObject) and onFailure(int, Header[], Throwable, JSONObject).
 */
public class JsonHttpResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	/**
	 * The library's delivery keeps the handler only through a weak reference, so a handler
	 * nothing else holds could be collected before its answer is delivered and the answer lost.
	 * Each handler is held here from its first message until its finish message is handled.
	 */
	private static final Set<Object> IN_FLIGHT = Collections.synchronizedSet(new HashSet<Object>());

	@Override
	protected void sendMessage(Message msg) {
		// Added on every message, but the set keeps a single entry per handler.
		IN_FLIGHT.add(this);
		super.sendMessage(msg);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// super runs first, so the finish callback completes while the handler is still referenced
		// from the set.
		if (msg.what == FINISH_MESSAGE) {
			IN_FLIGHT.remove(this);
		}
	}
}
