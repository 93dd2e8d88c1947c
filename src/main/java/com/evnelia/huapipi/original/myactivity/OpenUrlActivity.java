/*
 * Shows a web page inside this screen. onCreate reads the "url" extra from the launching intent,
 * enables JavaScript and attaches the chrome client. It then loads that address and attaches the
 * web client, and onDestroy tears down the WebView. The back layout's click goes to
 * BackClickListener, which is given this activity, as both clients are.
 */
package com.evnelia.huapipi.original.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.R;

public class OpenUrlActivity extends BaseActivity {
	private WebView webView;
	private String url;
	private Intent intent;
	private LinearLayout container;
	TextView titleView;
	/**
	 * Both clients are created when the activity object is constructed and hold a reference to it,
	 * so they exist before onCreate runs.
	 */
	WebChromeClient chromeClient = new OpenUrlChromeClient(this);
	WebViewClient webClient = new OpenUrlWebClient(this);
	
	@Override
	public String getName() {
		return "OpenUrlActivity";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_url);
		webView = (WebView) findViewById(R.id.webView);
		titleView = (TextView) findViewById(R.id.title);
		container = (LinearLayout) findViewById(R.id.layout_back);
		container.setOnClickListener(new BackClickListener(this));
		intent = getIntent();
		// getStringExtra returns null when the intent has no "url" extra, and that value goes
		// straight to loadUrl.
		url = intent.getStringExtra("url");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.requestFocus();
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebChromeClient(chromeClient);
		webView.loadUrl(url);
		// The web client is attached only after loadUrl has been issued, so the order of these two
		// lines matters.
		webView.setWebViewClient(webClient);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed after super.onDestroy, and nothing in this class touches it
		// again afterwards.
		webView.destroy();
	}
}
