package com.evnelia.huapipi.original.asny;

import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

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

	private final AsyncHttpClient client = new AsyncHttpClient();

	/** Handlers whose answers are still on their way (the library holds them only weakly). */
	private static final Set<AsyncHttpResponseHandler> pending = Collections.synchronizedSet(
			new HashSet<AsyncHttpResponseHandler>());

	public void get(String url, AsyncHttpResponseHandler handler) {
		keep(handler, client.get(redirect(url), handler));
	}

	public void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		keep(handler, client.get(redirect(url), params, handler));
	}

	public void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		keep(handler, client.post(redirect(url), params, handler));
	}

	/**
	 * Keeps the handler reachable until its request has ended and the messages it posted to this
	 * thread's looper have been handled: the release is posted after the request is seen done.
	 */
	private static void keep(final AsyncHttpResponseHandler handler, final RequestHandle request) {
		Looper looper = Looper.myLooper();
		if (looper == null) {
			return;
		}
		pending.add(handler);
		final Handler thread = new Handler(looper);
		thread.post(new Runnable() {
			@Override
			public void run() {
				if (!request.isFinished()) {
					thread.postDelayed(this, 50);
					return;
				}
				thread.post(new Runnable() {
					@Override
					public void run() {
						pending.remove(handler);
					}
				});
			}
		});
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
