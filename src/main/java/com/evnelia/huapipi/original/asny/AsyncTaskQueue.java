package com.evnelia.huapipi.original.asny;

import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.IOException;
import java.net.URI;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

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

	public void get(String url, AsyncHttpResponseHandler handler) {
		client.get(redirect(url), new Held(handler));
	}

	public void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.get(redirect(url), params, new Held(handler));
	}

	public void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.post(redirect(url), params, new Held(handler));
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

	/**
	 * Passes every call on to the caller's handler and keeps that handler reachable until its
	 * finish message has been handled: android-async-http 1.4.4 reaches a handler from its messages
	 * only through a weak reference, so a handler nobody else holds could be collected before its
	 * answer arrives, and the answer would be lost.
	 */
	private static final class Held implements ResponseHandlerInterface {

		private static final Set<AsyncHttpResponseHandler> held = Collections
				.synchronizedSet(new HashSet<AsyncHttpResponseHandler>());

		private final AsyncHttpResponseHandler handler;
		private final Looper looper = Looper.myLooper();

		Held(AsyncHttpResponseHandler handler) {
			this.handler = handler;
			held.add(handler);
		}

		public void sendFinishMessage() {
			handler.sendFinishMessage();
			// queued after the finish message on the handler's looper, so it runs after it
			if (looper == null) {
				held.remove(handler);
			} else {
				new Handler(looper).post(new Runnable() {
					public void run() {
						held.remove(handler);
					}
				});
			}
		}

		public void sendResponseMessage(HttpResponse response) throws IOException {
			handler.sendResponseMessage(response);
		}

		public void sendStartMessage() {
			handler.sendStartMessage();
		}

		public void sendProgressMessage(int bytesWritten, int bytesTotal) {
			handler.sendProgressMessage(bytesWritten, bytesTotal);
		}

		public void sendSuccessMessage(int statusCode, Header[] headers, byte[] body) {
			handler.sendSuccessMessage(statusCode, headers, body);
		}

		public void sendFailureMessage(int statusCode, Header[] headers, byte[] body, Throwable error) {
			handler.sendFailureMessage(statusCode, headers, body, error);
		}

		public void sendRetryMessage() {
			handler.sendRetryMessage();
		}

		public URI getRequestURI() {
			return handler.getRequestURI();
		}

		public Header[] getRequestHeaders() {
			return handler.getRequestHeaders();
		}

		public void setRequestURI(URI uri) {
			handler.setRequestURI(uri);
		}

		public void setRequestHeaders(Header[] headers) {
			handler.setRequestHeaders(headers);
		}

		public void setUseSynchronousMode(boolean sync) {
			handler.setUseSynchronousMode(sync);
		}
	}
}
