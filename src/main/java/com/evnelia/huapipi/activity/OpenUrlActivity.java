/*
 * Hosts a WebView that loads the "url" extra with JavaScript, DOM storage, geolocation and form
 * saving enabled. Helper classes that receive this activity handle page loading, chrome events,
 * downloads, the back button and the fan button. The "opus" extra shows the title, and "fanchat"
 * shows the fan button. A file-chooser result is passed back to the page through filePathCallback.
 * onPause and onResume call the WebView's own onPause and onResume by reflection; the paused flag
 * makes sure resume runs only after a pause that succeeded.
 */
package com.evnelia.huapipi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;

import java.util.Timer;

public class OpenUrlActivity extends BasePageActivity {

	/**
	 * Request code that onActivityResult matches to recognise a file-chooser result.
	 */
	static int fileChooserRequestCode = 1;
	WebView webView;
	int fanId;
	private boolean fanChatMode;
	private LinearLayout backLayout;
	boolean opusMode;
	TextView titleText;
	private String title;
	private String url;
	private ImageButton fanButton;

	private Intent intent;
	/**
	 * Must be non-null when a fileChooserRequestCode result arrives, because onActivityResult
	 * calls it without a check.
	 */
	ValueCallback<Uri> filePathCallback;

	WebChromeClient chromeClient = new OpenUrlChromeClient(this);
	WebViewClient viewClient = new OpenUrlWebViewClient(this);
	private boolean paused = false;
	private WebSettings webSettings;
	

	@Override
	public String getName() {
		return "OpenUrlActivity";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == fileChooserRequestCode) {
			// A cancelled chooser or a missing Intent gives null, so the page still gets an answer
			// with no file.
			Uri uri = (data == null || resultCode != RESULT_OK) ? null : data.getData();
			filePathCallback.onReceiveValue(uri);
			// Cleared after one delivery so a later result cannot reach a callback that has
			// already been answered.
			filePathCallback = null;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_openurl);
		webView = (WebView) findViewById(R.id.homeActivityWebView);
		titleText = (TextView) findViewById(R.id.tittle_text);
		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		fanButton = (ImageButton) findViewById(R.id.fanButton);
		fanButton.setOnClickListener(new OpenUrlChatClickListener(this));
		backLayout.setOnClickListener(new OpenUrlCloseListener(this));

		intent = getIntent();
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		opusMode = intent.getBooleanExtra("opus", false);
		fanChatMode = intent.getBooleanExtra("fanchat", false);
		fanId = intent.getIntExtra("fanId", 0);
		if (opusMode) {
			// Appending "" turns a missing title into the text "null" rather than passing null to
			// setText.
			titleText.setText(title + "");
		}
		if (fanChatMode) {
			fanButton.setVisibility(View.VISIBLE);
		}
		webSettings = webView.getSettings();
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSavePassword(true);
		webSettings.setSaveFormData(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		webSettings.setDomStorageEnabled(true);
		webView.requestFocus();
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(viewClient);
		webView.setDownloadListener(new OpenUrlDownloadListener(this));

		webView.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		// 销毁WebView
		super.onDestroy();
		if (webView != null) {
			webView.getSettings().setBuiltInZoomControls(true);
			webView.setVisibility(View.GONE);
			// The destroy task is scheduled to run once the zoom controls timeout has passed,
			// after the view has been hidden.
			long delay = ViewConfiguration.getZoomControlsTimeout();
			new Timer().schedule(new OpenUrlDestroyTask(this), delay);
		}
		paused = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (webView != null) {
				// Any reflection failure is caught and printed; paused then stays false, so
				// onResume skips the matching call.
				webView.getClass().getMethod("onPause").invoke(webView);
				paused = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// The resume call is made only after a successful pause, and the flag is cleared so it
			// happens once per pause.
			if (paused) {
				if (webView != null) {
					webView.getClass().getMethod("onResume").invoke(webView);
				}
				paused = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
