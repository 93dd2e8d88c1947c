/*
 * Web-view variant of the pull view. Readiness to pull comes from the page's scroll offset against
 * its scaled content height.
 */
package com.evnelia.huapipi.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

	public PullToRefreshWebView(Context context) {
		super(context);
	}

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected WebView createRefreshableView(Context context, AttributeSet attrs) {
		WebView webView = new WebView(context, attrs);
		// Drops the id read from the attributes, leaving it to the container.
		webView.setId(View.NO_ID);
		return webView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	@SuppressWarnings("deprecation")
	protected boolean isReadyForPullEnd() {
		WebView webView = getRefreshableView();
		// The content height is multiplied by the scale to compare with the scroll offset, e.g.
		// 2000 × 1.5 = 3000.
		float contentHeight = (float) Math.floor(webView.getContentHeight() * webView.getScale());
		// A page shorter than the view gives a negative limit, so it is ready at the end even at
		// offset 0.
		return webView.getScrollY() >= contentHeight - webView.getHeight();
	}
}
