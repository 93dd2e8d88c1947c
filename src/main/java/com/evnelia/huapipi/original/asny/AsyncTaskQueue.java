package com.evnelia.huapipi.original.asny;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * The app's HTTP client: asynchronous GET and POST over android-async-http. The handler's
 * callbacks run on the looper of the thread that created the handler (the main thread for
 * handlers made in activities).
 *
 * When the system property huapipi.server is set (e.g. http://127.0.0.1:8089), every request goes
 * to that address instead of the scheme, host and port written in the URL; path and query are
 * kept.
 *
 * Each request runs with a context of its own over the client's shared one: the library hands
 * every request the one shared context, where the connection of one request and the state its
 * retry handler reads are overwritten by another running at the same time, so that a request
 * could fail on another's released connection ("Connection has been shut down").
 */
public class AsyncTaskQueue {

	private static final String SERVER_PROPERTY = "huapipi.server";

	private final AsyncHttpClient client = new AsyncHttpClient() {
		@Override
		protected RequestHandle sendRequest(DefaultHttpClient httpClient, HttpContext httpContext,
				HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
			return super.sendRequest(httpClient, new BasicHttpContext(httpContext), uriRequest, contentType,
					responseHandler, context);
		}
	};

	public void get(String url, AsyncHttpResponseHandler handler) {
		client.get(redirect(url), handler);
	}

	public void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.get(redirect(url), params, handler);
	}

	public void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.post(redirect(url), params, handler);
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
