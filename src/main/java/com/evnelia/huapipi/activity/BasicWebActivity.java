/*
 * Shows a page in a WebView. onCreate reads the "url" extra, sets up JavaScript and layout,
 * attaches the chrome and view clients, and loads the page by POSTing the user id, device id and
 * token from AppState. The chrome client sends the page's file-upload requests to a system image
 * picker and keeps the pending callback in uploadMessage, which onActivityResult later answers; it
 * also copies page titles into the title bar. The view client catches links whose guessed file
 * name contains "package" and shows a dialog instead of loading them. Pause and resume reach the
 * WebView by reflection, paired through webViewPaused.
 */
package com.evnelia.huapipi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.Timer;

import org.apache.http.util.EncodingUtils;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.dialog.CustomDialogBuilder;

public class BasicWebActivity extends BasePageActivity {
	WebView webView;
	
	TextView titleView;
	private LinearLayout backLayout;
	private WebSettings webSettings;

	private String url;
	private Intent intent;

	/**
	 * Pending callback from the page's upload request; openFileChooser sets it and
	 * onActivityResult answers and clears it.
	 */
	ValueCallback<Uri> uploadMessage;
	/**
	 * Request code shared by the picker launch and the check in onActivityResult.
	 */
	static int fileChooserRequestCode = 1;

	/**
	 * True only after onPause managed to pause the WebView, so onResume resumes only what was
	 * paused.
	 */
	private boolean webViewPaused = false;

	WebChromeClient chromeClient = new WebChromeClient() {

		// Variant with no accept type; it defaults to any type and delegates down to the
		// three-argument form.
		@SuppressWarnings("all")
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			openFileChooser(uploadMsg, "*/*");
		}

		@SuppressWarnings("all")
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType) {
			openFileChooser(uploadMsg, acceptType, null);
		}

		// All variants end here: the callback is kept for onActivityResult and an image-only
		// picker is started, whatever acceptType or capture the page asked for.
		@SuppressWarnings("all")
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture) {
			uploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "Select Picture"),
					fileChooserRequestCode);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// Empty titles are skipped so the bar keeps its previous text.
			if (title.length() > 0) {
				titleView.setText(title);
			}
		}

	};

	WebViewClient webClient = new WebViewClient() {
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only non-empty strings that match the web URL pattern are inspected; anything else
			// gets default handling.
			if (url != null && !url.equals("")
					&& android.util.Patterns.WEB_URL.matcher(url).matches()) {
				String flag = android.webkit.URLUtil.guessFileName(url, "", "")
						.toLowerCase();
				if (flag.indexOf("package") != -1) { 
					showAlertDialog(url);
					return true;
				}
			}

			return super.shouldOverrideUrlLoading(view, url);
		}

		public void onPageStarted(WebView view, String url, Bitmap icon) {
			super.onPageStarted(view, url, icon);
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	};

	/**
	 * Other request codes are ignored; for the picker, the chosen Uri, or null when no data came
	 * back, goes to the page's callback, which is then cleared so it is answered only once.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		if (requestCode != fileChooserRequestCode) {
			return;
		}
		Uri result = null == intent ? null : intent.getData();
		uploadMessage.onReceiveValue(result);
		uploadMessage = null;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic_web);

		webView = (WebView) findViewById(R.id.webview);
		titleView = (TextView)findViewById(R.id.title);
		backLayout = (LinearLayout)findViewById(R.id.left_back);
		backLayout.setOnClickListener(new CloseClickListener(this));

		intent = this.getIntent();
		url = intent.getStringExtra("url");
		
		// Narrow columns with overview mode fit the page to the screen width; JavaScript is on and
		// may open windows without a user gesture.
		webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.requestFocus();
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(webClient);

		// Download requests are accepted and dropped, so download links do nothing.
		webView.setDownloadListener(new DownloadListener(){
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				// Downloads are not handled.
			}
			
		});
		
		// The credentials go out as a form-style POST body on this first load only; later
		// navigations inside the WebView are ordinary requests.
		String tokenString = "uid="+AppState.userId+"&deviceId="+AppState.deviceId+"&atoken="+AppState.userToken;
		webView.postUrl(url, EncodingUtils.getBytes(tokenString, "base64"));
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The WebView gets zoom controls enabled and is hidden, then DestroyWebViewTask runs on a
		// Timer after the zoom-controls timeout, so the view outlives onDestroy by that delay.
		if (webView != null) {
			webView.getSettings().setBuiltInZoomControls(true);

			webView.setVisibility(View.GONE);

			long timeout = ViewConfiguration.getZoomControlsTimeout();
			new Timer().schedule(new DestroyWebViewTask(this), timeout);
		}

		webViewPaused = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// WebView.onPause is looked up by reflection; if the lookup or the call fails, the
		// exception is only printed and webViewPaused stays false.
		try {
			if (webView != null) {
				Method m = webView.getClass().getMethod("onPause");
				m.invoke(webView, (Object[]) null);
				webViewPaused = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Acts only after a successful onPause, and clears the flag even when webView is null.
			if (webViewPaused) {
				if (webView != null) {
					Method m = webView.getClass().getMethod("onResume");
					m.invoke(webView, (Object[]) null);
				}
				webViewPaused = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getName() {
		return "BasicWebActivity";
	}

	
	/**
	 * The URL is shown as the dialog title, and the positive button passes it on to
	 * GroupApplyDialogListener.
	 */
	final void showAlertDialog(final String url) {
		CustomDialogBuilder alertDialog = new CustomDialogBuilder(this);
		alertDialog.setMessage("");
		alertDialog.setTitle(url);
		alertDialog.setPositiveButton("确定", new GroupApplyDialogListener(this,url));		
		alertDialog.create().show();
	}

}
