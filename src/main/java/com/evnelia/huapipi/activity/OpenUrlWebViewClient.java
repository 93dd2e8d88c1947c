/*
 * Keeps navigation inside OpenUrlActivity: every link the page follows is loaded into the same web
 * view, and returning true stops the default handling.
 */
package com.evnelia.huapipi.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class OpenUrlWebViewClient
  extends WebViewClient
{
  final OpenUrlActivity activity;
  
  OpenUrlWebViewClient(OpenUrlActivity paramOpenUrlActivity)
  {
    super();
    this.activity = paramOpenUrlActivity;
  }
  
  @Override
  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    this.activity.webView.loadUrl(paramString);
    return true;
  }
}
