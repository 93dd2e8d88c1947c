/*
 * Pull-to-refresh action for WebActivity's web view. With a network it reposts webUrl with
 * baseParams as the body. Otherwise it hides the pull-to-refresh view and shows the no-network
 * layout with the wifi icon.
 */
package com.evnelia.huapipi.activity;

import android.view.View;
import android.webkit.WebView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.pull.OnRefreshListener;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.util.AppUtil;

import org.apache.http.util.EncodingUtils;

class WebRefreshListener implements OnRefreshListener<WebView> {
  final WebActivity activity;
  
  WebRefreshListener(WebActivity paramWebActivity) {
    this.activity = paramWebActivity;
  }
  
  public void onRefresh(PullToRefreshBase<WebView> paramPullToRefreshBase) {
    if (AppUtil.isNetWork(this.activity)) {
      this.activity.webView.postUrl(this.activity.webUrl, EncodingUtils.getBytes(this.activity.baseParams, "base64"));
    
    }else{
    	 this.activity.pullToRefresh.setVisibility(View.GONE);
         this.activity.noNetworkLayout.setVisibility(View.VISIBLE);
         this.activity.noNetworkIcon.setImageResource(R.drawable.wifi);
    }
    
    	// Runs on both paths, so the refresh indicator stops whether or not a reload started; the
    	// reload itself carries on in the web view.
    	if (this.activity.pullToRefresh.isRefreshing())
          activity.pullToRefresh.onRefreshComplete(); 
  }
}
