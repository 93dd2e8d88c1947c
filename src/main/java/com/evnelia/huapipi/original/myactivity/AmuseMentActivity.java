/*
 * Shows a web page named by the intent's "url" extra in a WebView whose JavaScript can call a
 * JsBridge registered as local_obj. Injected scripts read share fields from page elements with
 * fixed ids and pass each value with a key to showSoure, and the share button then reads those
 * values back from jsBridge.params to open a ShareCommonDialog. For the "inside" type the page is
 * fetched by POST with the device id, user id and token, while other types load it with GET and
 * hide the share button. onResume repeats that load once when AppState.selectedIndex is 2, and
 * onActivityResult forwards results to the Umeng SSO handler.
 */
package com.evnelia.huapipi.original.myactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.common.AppState;

import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.UMSsoHandler;

import com.evnelia.huapipi.dialog.ShareCommonDialog;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.util.EncodingUtils;

/**
 * 内部连接类
 */
public class AmuseMentActivity extends BaseActivity implements OnClickListener {
    private LinearLayout backLayout;
    private TextView titleView;

    private String title;
    private String url;
    private String type;
    private Button shareButton;
    private WebView webView;
    private WebSettings webSettings;
    private String shareTitle, shareContent, shareImg, shareSina, shareUrl,shareRetUrl;
    private String postData;

    private Intent intent;

    /**
     * javascript: URLs assigned in onCreate. Each share script calls local_obj.showSoure with the
     * inner text of one element and the key its value is stored under.
     */
    String htmlScript, shareTitleScript, shareRetUrlScript, shareContentScript, shareImgScript, shareSinaScript, shareUrlScript;
    /**
     * Its params map holds the values the share scripts report, keyed by the second argument each
     * script passes.
     */
    private JsBridge jsBridge;

    @Override
    public String getName() {
        return "AmuseMentActivity";
    }

    /**
     * Binds the views, sets up the WebView and starts the first load. It reads title, type and
     * url, so onCreate must set them before calling it.
     */
    @SuppressLint("JavascriptInterface")
    public void initView() {
        shareButton = (Button) findViewById(R.id.share_btn);
        titleView = (TextView) findViewById(R.id.title_tv);
        webView = (WebView) findViewById(R.id.webview_view);
        backLayout = (LinearLayout) findViewById(R.id.back_btn_lay);

        // A blank or missing name keeps whatever title the layout defines.
        if (StringUtils.isNotBlank(title))
            titleView.setText(title);

        webSettings = webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        jsBridge = new JsBridge(this);
        // This name must match window.local_obj in the script strings, or the scripts' calls reach
        // nothing.
        webView.addJavascriptInterface(jsBridge, "local_obj");
        webView.setWebViewClient(new AmuseWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // When loading reaches 100, the six share scripts run so the bridge holds the
                // page's share fields. The script fields are read at that moment, not when this
                // client is registered.
                if (newProgress == 100) {
                    view.loadUrl(shareTitleScript);
                    view.loadUrl(shareContentScript);
                    view.loadUrl(shareImgScript);
                    view.loadUrl(shareRetUrlScript);
                    view.loadUrl(shareUrlScript);
                    view.loadUrl(shareSinaScript);
                }
            }
        });

        // A missing type loads with GET and leaves the share button's visibility as the layout
        // sets it.
        if (StringUtils.isNotBlank(type)) {
            if (type.equals("inside")) {
                shareButton.setVisibility(View.VISIBLE);
                // Form-style body, for example deviceId=abc&uid=12&atoken=t. The values are
                // appended as they are, without URL encoding.
                postData = "deviceId=" + AppState.deviceId + "&uid=" + AppState.userId
                        + "&atoken=" + AppState.userToken;
                byte[] postByte = EncodingUtils.getBytes(postData, "BASE64");
                webView.postUrl(url, postByte);
            } else {
                shareButton.setVisibility(View.GONE);
                webView.loadUrl(url);
            }
        } else {
            webView.loadUrl(url);
        }

        shareButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looks up the handler for this request code. When it is null, nothing is forwarded.
        UMSsoHandler ssoHandler = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL)
                .getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn_lay:
                finish();
                break;
            // Runs the share scripts again, then reads whatever values the bridge currently holds.
            // A blank or missing title becomes a single space, while the other fields can stay
            // null.
            case R.id.share_btn:
                webView.loadUrl(shareTitleScript);
                webView.loadUrl(shareContentScript);
                webView.loadUrl(shareImgScript);
                webView.loadUrl(shareRetUrlScript);
                webView.loadUrl(shareUrlScript);
                webView.loadUrl(shareSinaScript);
                shareTitle = StringUtils.defaultIfBlank((String) jsBridge.params.get("shareTitle"), " ");
                shareContent = (String) jsBridge.params.get("shareContent");
                shareImg = (String) jsBridge.params.get("shareImg");
                shareRetUrl = (String) jsBridge.params.get("shareRetUrl");
                shareUrl = (String) jsBridge.params.get("shareUrl");
                shareSina = (String) jsBridge.params.get("shareSina");
                ShareCommonDialog dialog = new ShareCommonDialog(AmuseMentActivity.this,
                        R.style.DialogStyle, shareUrl, shareRetUrl, shareTitle, shareContent, shareImg, shareSina);
                // Gravity is set before show and the width after it. This pins the dialog to the
                // bottom at the stored screen width, with a height that fits its content.
                Window window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                dialog.show();
                dialog.getWindow().setLayout(ScreenConfig.screenSize.width, LayoutParams.WRAP_CONTENT);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amusement);

        intent = getIntent();
        title = intent.getStringExtra("name");
        type = intent.getStringExtra("type");
        url = intent.getStringExtra("url");
        initView();
        // Assigned after initView, so the chrome client and the share button read these fields
        // only when they run. The shareSina value comes from the element with id shareSinaImg.
        htmlScript = "javascript:window.local_obj.showSoure('<head>'+"
                + "document.getElementsByTagName('html')[0].innerHTML+'</head>');";
        shareUrlScript = "javascript:window.local_obj.showSoure(document.getElementById('shareUrl').innerText,'shareUrl');";
        shareRetUrlScript = "javascript:window.local_obj.showSoure(document.getElementById('shareRetUrl').innerText,'shareRetUrl');";
        shareTitleScript = "javascript:window.local_obj.showSoure(document.getElementById('shareTitle').innerText,'shareTitle');";
        shareContentScript = "javascript:window.local_obj.showSoure(document.getElementById('shareContent').innerText,'shareContent');";
        shareImgScript = "javascript:window.local_obj.showSoure(document.getElementById('shareImg').innerText,'shareImg');";
        shareSinaScript = "javascript:window.local_obj.showSoure(document.getElementById('shareSinaImg').innerText,'shareSina');";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A value of 2 triggers one reload, and resetting it to 1 at once makes later resumes skip
        // this. The load branch repeats the logic in initView.
        if (AppState.selectedIndex == 2) {
            AppState.selectedIndex = 1;
            if (StringUtils.isNotBlank(type)) {
                if (type.equals("inside")) {
                    shareButton.setVisibility(View.VISIBLE);
                    postData = "deviceId=" + AppState.deviceId + "&uid=" + AppState.userId
                            + "&atoken=" + AppState.userToken;
                    byte[] postByte = EncodingUtils.getBytes(postData, "BASE64");
                    webView.postUrl(url, postByte);
                } else {
                    shareButton.setVisibility(View.GONE);
                    webView.loadUrl(url);
                }
            } else {
                webView.loadUrl(url);
            }
            webView.reload();
        }
    }

}
