/*
 * Web view callbacks for WebActivity. After each page load it runs six JavaScript snippets held on
 * the activity. On a load error it shows the no-network layout with the wifi icon and leaves the
 * web view as it is.
 */
package com.evnelia.huapipi.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.evnelia.huapipi.R;

class WebViewClientImpl extends WebViewClient {
  final WebActivity activity;
  
  WebViewClientImpl(WebActivity paramWebActivity) {
    this.activity = paramWebActivity;
  }
  
  public void onPageFinished(WebView paramWebView, String paramString) {
    // The scripts are loaded through loadUrl after every finished page, reloads included, always
    // in this order.
    paramWebView.loadUrl(this.activity.jsLoadBdid);
    paramWebView.loadUrl(this.activity.jsLoadBftype);    
    paramWebView.loadUrl(this.activity.jsLoadBusername);
    paramWebView.loadUrl(this.activity.jsLoadBlevel);	
    paramWebView.loadUrl(this.activity.jsLoadBcontent);
    paramWebView.loadUrl(this.activity.jsLoadBimg);
    
    super.onPageFinished(paramWebView, paramString);
  }
  
  public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2) {
    super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
    	    this.activity.noNetworkLayout.setVisibility(View.VISIBLE);   
            this.activity.noNetworkIcon.setImageResource(R.drawable.wifi);
  }
}
