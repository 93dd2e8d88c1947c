/*
 * onCreate binds the views, sets the title and loads the url extra in a WebView with a plain
 * WebViewClient, so links open inside the view rather than in another app. The back layout closes
 * the screen through LocalUrlCloseClickListener. onDestroy hides the view and leaves the rest of
 * its teardown to LocalUrlDestroyTimerTask on a Timer.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;

import java.util.Timer;

/**
 * Shows a page shipped with the app ("url", e.g. file:///android_asset/original.html) under the
 * "title" extra, in the layout of OpenUrlActivity.
 */
public class LocalUrlActivity extends BasePageActivity {

	WebView webView;
	private TextView titleText;
	private LinearLayout backLayout;

	@Override
	public String getName() {
		return "LocalUrlActivity";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_openurl);
		webView = (WebView) findViewById(R.id.homeActivityWebView);
		titleText = (TextView) findViewById(R.id.tittle_text);
		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		backLayout.setOnClickListener(new LocalUrlCloseClickListener(this));

		Intent intent = getIntent();
		titleText.setText(intent.getStringExtra("title"));
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(intent.getStringExtra("url"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 销毁WebView
		if (webView != null) {
			webView.setVisibility(View.GONE);
			// The delay, in milliseconds, is the platform zoom-controls timeout; the task gets
			// this activity.
			long delay = ViewConfiguration.getZoomControlsTimeout();
			new Timer().schedule(new LocalUrlDestroyTimerTask(this), delay);
		}
	}
}
