/*
 * Shows a web page inside the app, with an optional share button that pulls share fields out of
 * the page itself. onCreate reads the name, url and type extras. initView then sets up the
 * WebView, registers SourceJsBridge under "local_obj" and loads the url, either as a POST carrying
 * the device id, user id and token or as a plain GET. onResume reloads the page only when
 * AppState.selectedIndex is 2. Clicking share runs scripts that send element texts back through
 * the bridge, then builds a ShareCommonDialog from what the bridge holds.
 */
package com.evnelia.huapipi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.dialog.ShareCommonDialog;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.util.EncodingUtils;

public class AmuseMentActivity extends BasePageActivity implements OnClickListener
{
	private Intent intent;
	private WebView webView;

	private String url;
	private String type;
	private int share;
	private LinearLayout backLayout;
	String title;
	private String webType;
	private String postData;
	ValueCallback<Uri> filePathCallback;
	private WebSettings webSettings;
	private Button shareButton;
	private String shareUrl;
	private String shareRetUrl;
	private String shareTitle;
	private String shareContent;
	private String shareImg;
	private String shareSina;
	TextView titleView;
	/**
	 * Registered as "local_obj". The showSoure scripts call it with a value and a key, and onClick
	 * reads the results back from its sourceMap by the same keys.
	 */
	private SourceJsBridge jsBridge;
	/**
	 * Each script passes a key as its second argument, and onClick reads the share fields back
	 * under that key; for example, the text of the element with id shareSinaImg is stored under
	 * "shareSina".
	 */
	String headScript, shareUrlScript, shareRetUrlScript, shareTitleScript, shareContentScript, shareImgScript,
			shareSinaScript;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amusement);
		intent = getIntent();
		title = intent.getStringExtra("name");
		type = intent.getStringExtra("type");
		url = intent.getStringExtra("url");
		share = intent.getIntExtra("share", 0);
		webType = intent.getStringExtra("webType");
		initView();
		headScript = "javascript:window.local_obj.showSoure("
				+ "'<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');";
		shareUrlScript = "javascript:window.local_obj.showSoure(document.getElementById('shareUrl').innerText,'shareUrl');";
		shareRetUrlScript = "javascript:window.local_obj.showSoure(document.getElementById('shareRetUrl').innerText,'shareRetUrl');";
		shareTitleScript = "javascript:window.local_obj.showSoure(document.getElementById('shareTitle').innerText,'shareTitle');";
		shareContentScript = "javascript:window.local_obj.showSoure(document.getElementById('shareContent').innerText,'shareContent');";
		shareImgScript = "javascript:window.local_obj.showSoure(document.getElementById('shareImg').innerText,'shareImg');";
		shareSinaScript = "javascript:window.local_obj.showSoure(document.getElementById('shareSinaImg').innerText,'shareSina');";
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Acts once each time the flag is set to 2. Resetting it to 1 keeps later resumes from
		// loading the page again.
		if (AppState.selectedIndex == 2)
		{
			AppState.selectedIndex = 1;
			// An "inside" type posts the account fields as the request body, so the page receives
			// the current session. Any other or blank type loads the url with a plain GET.
			if (StringUtils.isNotBlank(type))
			{
				if (type.equals("inside"))
				{
					postData = "deviceId=" + AppState.deviceId + "&uid=" + AppState.userId + "&atoken="
							+ AppState.userToken;
					byte data[] = EncodingUtils.getBytes(postData, "BASE64");
					webView.postUrl(url, data);
				}
				else
					webView.loadUrl(url);
			}
			else
				webView.loadUrl(url);

			// Here the button's visibility follows the integer "share" extra, whereas initView
			// decides it from webType.
			if (share == 0)
				shareButton.setVisibility(View.GONE);
			else
				shareButton.setVisibility(View.VISIBLE);
			webView.reload();;
		}

	}

	@SuppressLint("JavascriptInterface")
	public void initView()
	{
		shareButton = (Button) findViewById(R.id.shareButton);
		titleView = (TextView) findViewById(R.id.title);
		webView = (WebView) findViewById(R.id.activity_main_webview);
		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		if (StringUtils.isNotBlank(title))
			titleView.setText(title);
		webSettings = webView.getSettings();
		// JavaScript must be on for the injected showSoure scripts to run and reach the bridge.
		webView.getSettings().setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		jsBridge = new SourceJsBridge(AmuseMentActivity.this);
		webView.addJavascriptInterface(jsBridge, "local_obj");
		webView.setWebViewClient(new AmuseMentWebViewClient(this));
		webView.setWebChromeClient(new AmuseMentChromeClient(this));

		// On the first load, webType (not type) chooses between a POST with the account fields and
		// a plain GET, and also decides whether the share button is shown.
		if (StringUtils.isNotBlank(webType))
		{
			if (webType.equals("inside"))
			{
				postData = "deviceId=" + AppState.deviceId + "&uid=" + AppState.userId + "&atoken="
						+ AppState.userToken;
				byte data[] = EncodingUtils.getBytes(postData, "BASE64");
				webView.postUrl(url, data);
				shareButton.setVisibility(View.VISIBLE);
			}
			else
			{
				webView.loadUrl(url);
				shareButton.setVisibility(View.GONE);
			}
		}
		else
		{
			webView.loadUrl(url);
			shareButton.setVisibility(View.GONE);
		}
		shareButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share",
				RequestType.SOCIAL);
		// Hands the result to the social SDK's single sign-on handler for this request code first,
		// so login returns started from sharing are handled whatever the switch below does.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null)
			ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
		switch (requestCode)
		{
			// file picked for the page's upload field
			case 5:
				// A null intent means the pick was cancelled. The page callback still receives
				// null so the WebView's pending upload is released, and the field is cleared so it
				// is not reused.
				if (intent == null)
				{
					if (filePathCallback != null)
						filePathCallback.onReceiveValue(null);
					filePathCallback = null;
					break;
				}
				Uri result = intent.getData();
				filePathCallback.onReceiveValue(result);
				filePathCallback = null;
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.shareButton:
				webView.loadUrl(shareTitleScript);
				webView.loadUrl(shareContentScript);
				webView.loadUrl(shareImgScript);
				webView.loadUrl(shareRetUrlScript);
				webView.loadUrl(shareUrlScript);
				webView.loadUrl(shareSinaScript);
				
				// A blank or missing title becomes a single space; the other fields are passed on
				// as read and may be null.
				shareTitle = StringUtils.defaultIfBlank(jsBridge.sourceMap.get("shareTitle"), " ");
				shareContent = jsBridge.sourceMap.get("shareContent");
				shareImg = jsBridge.sourceMap.get("shareImg");
				shareRetUrl = jsBridge.sourceMap.get("shareRetUrl");
				shareUrl = jsBridge.sourceMap.get("shareUrl");
				shareSina = jsBridge.sourceMap.get("shareSina");
				
				ShareCommonDialog scDialog = new ShareCommonDialog(this, R.style.dialog, shareUrl, shareRetUrl, shareTitle, shareContent, shareImg, shareSina);
				// Bottom gravity plus the screen width from ScreenConfig and a wrap-content height
				// shows the dialog as a full-width strip at the bottom of the screen.
				scDialog.getWindow().setGravity(Gravity.BOTTOM);
				scDialog.show();
				scDialog.getWindow().setLayout(ScreenConfig.screenSize.width, LayoutParams.WRAP_CONTENT);
				break;
			case R.id.backLayout:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public String getName()
	{
		return "AmuseMentActivity";
	}
}
