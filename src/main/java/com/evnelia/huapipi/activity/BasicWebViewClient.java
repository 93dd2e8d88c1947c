/*
 * Loads every URL the page navigates to in the activity's own webView and returns true, so no
 * other app is asked to open the link.
 */
package com.evnelia.huapipi.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BasicWebViewClient extends WebViewClient {

    BasicWebViewClient(BasicWebActivity activity) {
        this.activity = activity;
    }

    final BasicWebActivity activity;
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.webView.loadUrl(url);
        return true;
    }

}
