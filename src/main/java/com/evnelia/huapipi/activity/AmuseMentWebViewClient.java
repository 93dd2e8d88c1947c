/*
 * Once a page finishes loading, runs seven script URLs held on the activity into it in a fixed
 * order, header script first and then the share fields. It also keeps every link the page follows
 * inside this same WebView.
 */
package com.evnelia.huapipi.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AmuseMentWebViewClient extends WebViewClient{
	final AmuseMentActivity activity;
	
	AmuseMentWebViewClient(AmuseMentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		// The scripts run after each page finish, including pages reached through links, so each
		// new page gets the header and share scripts again.
		view.loadUrl(activity.headScript);
		view.loadUrl(activity.shareTitleScript);
		view.loadUrl(activity.shareContentScript);
		view.loadUrl(activity.shareImgScript);
		view.loadUrl(activity.shareRetUrlScript);
		view.loadUrl(activity.shareUrlScript);
		view.loadUrl(activity.shareSinaScript);
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
	
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// Loading the URL here and returning true means the host has handled it, so WebView opens
		// no external browser or app for links.
		webView.loadUrl(url);

		return true;
	}
	
}
