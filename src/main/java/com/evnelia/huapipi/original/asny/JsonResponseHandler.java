/*
 * The base of the app's text reply handlers, such as the profile and channel callbacks. Each
 * instance joins a shared static set whenever it sends a message and leaves it after its finish
 * message, so subclasses stay referenced until their onSuccess or onFailure has run.
 */
package com.evnelia.huapipi.original.asny;

import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Response handler with the text callbacks: onSuccess(String), onSuccess(int, String),
 * onSuccess(int, Header[], String) and onFailure(Throwable, String).
 */
public class JsonResponseHandler extends AsyncHttpResponseHandler {
	/**
	 * The library's delivery keeps the handler only through a weak reference, so a handler
	 * nothing else holds could be collected before its answer is delivered and the answer lost.
	 * Each handler is held here from its first message until its finish message is handled.
	 */
	private static final Set<Object> IN_FLIGHT = Collections.synchronizedSet(new HashSet<Object>());

	@Override
	protected void sendMessage(Message msg) {
		// A set, so repeated messages from one request leave one entry.
		IN_FLIGHT.add(this);
		super.sendMessage(msg);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Checked after super, so the subclass callbacks delivered by that call run while this
		// handler is still held.
		if (msg.what == FINISH_MESSAGE) {
			IN_FLIGHT.remove(this);
		}
	}
}
