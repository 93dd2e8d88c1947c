/*
 * Gives WebActivity's web view its page titles and full-screen video handling. When a page asks
 * for full screen, onShowCustomView switches to landscape, hides the web view and hosts the given
 * view in videoContainer, keeping the view and its callback on the activity. onHideCustomView
 * undoes these steps and notifies the callback. The activity's customView field marks whether a
 * full-screen view is active.
 */
package com.evnelia.huapipi.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import com.evnelia.huapipi.R;

public class WebVideoChromeClient extends WebChromeClient {
  private Bitmap defaultPoster;
  
  private View loadingView;
  
  final WebActivity activity;
  
  public WebVideoChromeClient(WebActivity paramWebActivity) {
    this.activity = paramWebActivity;
  }
  
  /**
   * The poster and the loading view are each created on first request and reused after that.
   */
  public Bitmap getDefaultVideoPoster() {
    if (this.defaultPoster == null)
      this.defaultPoster = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.videoicon); 
    return this.defaultPoster;
  }
  
  public View getVideoLoadingProgressView() {
    if (this.loadingView == null)
      this.loadingView = LayoutInflater.from(this.activity).inflate(2130903336, null); 
    return this.loadingView;
  }
  
  public void onHideCustomView() {
    // Once customView has been cleared, a second hide call does nothing.
    if (this.activity.customView != null) {
      this.activity.setRequestedOrientation(1);
      this.activity.customView.setVisibility(View.GONE);
      this.activity.videoContainer.removeView(this.activity.customView);
      this.activity.customView = null;
      this.activity.videoContainer.setVisibility(View.GONE);
      this.activity.customViewCallback.onCustomViewHidden();
      this.activity.webView.setVisibility(View.VISIBLE);
    } 
  }
  
  public void onReceivedTitle(WebView paramWebView, String paramString) {
	    // The page title is also kept as shareUrl.
	    this.activity.shareUrl=paramString;
	    this.activity.titleView.setText(paramString);
  }
  
  public void onShowCustomView(View paramView, WebChromeClient.CustomViewCallback paramCustomViewCallback) {
    this.activity.isPortrait.booleanValue();
    // In Android's screen orientation constants, 0 is landscape and 1 is portrait.
    this.activity.setRequestedOrientation(0); 
    this.activity.webView.setVisibility(View.GONE);
    // If a full-screen view is already shown, the new one is turned away at once through its own
    // callback and is never added to the container.
    if (this.activity.customView != null) {
      paramCustomViewCallback.onCustomViewHidden();
      return;
    } 
    this.activity.videoContainer.addView(paramView);
    this.activity.customView = paramView;
    this.activity.customViewCallback = paramCustomViewCallback;
    this.activity.videoContainer.setVisibility(View.VISIBLE);
  }
}
