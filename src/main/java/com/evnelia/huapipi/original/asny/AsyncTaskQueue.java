package com.evnelia.huapipi.original.asny;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's HTTP client: asynchronous GET and POST over android-async-http. The handler's
 * callbacks run on the looper of the thread that created the handler (the main thread for
 * handlers made in activities).
 *
 * When the system property huapipi.server is set (e.g. http://127.0.0.1:8089), every request goes
 * to that address instead of the scheme, host and port written in the URL; path and query are
 * kept.
 */
public class AsyncTaskQueue {

	private static final String SERVER_PROPERTY = "huapipi.server";

	/**
	 * android-async-http 1.4.4 reaches a handler's callbacks only through a weak reference, so a
	 * handler nothing else holds can be collected before its answer arrives, and the answer is
	 * lost. The app's handlers are held here from the request until their onFinish.
	 */
	private static final Set<AsyncHttpResponseHandler> inFlight = Collections
			.synchronizedSet(new HashSet<AsyncHttpResponseHandler>());

	private final AsyncHttpClient client = new AsyncHttpClient();

	public void get(String url, AsyncHttpResponseHandler handler) {
		client.get(redirect(url), hold(handler));
	}

	public void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.get(redirect(url), params, hold(handler));
	}

	public void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.post(redirect(url), params, hold(handler));
	}

	/** Only the app's handler classes, whose onFinish lets go of them, are held. */
	private static AsyncHttpResponseHandler hold(AsyncHttpResponseHandler handler) {
		if (handler instanceof JsonResponseHandler || handler instanceof JsonHttpResponseHandler
				|| handler instanceof ByteResponseCallback) {
			inFlight.add(handler);
		}
		return handler;
	}

	static void finished(AsyncHttpResponseHandler handler) {
		inFlight.remove(handler);
	}

	/**
	 * Replaces everything before the path ("scheme://host:port") with the huapipi.server value.
	 * Without the property, or for a URL without "://", the URL is returned unchanged.
	 */
	public static String redirect(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		int hostStart = url.indexOf("://");
		if (hostStart < 0) {
			return url;
		}
		int pathStart = hostStart + 3;
		while (pathStart < url.length() && "/?#".indexOf(url.charAt(pathStart)) < 0) {
			pathStart++;
		}
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		return server + url.substring(pathStart);
	}
}
