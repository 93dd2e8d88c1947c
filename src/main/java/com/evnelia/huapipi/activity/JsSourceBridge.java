/*
 * Lets page JavaScript push named values into sourceMap through showSoure. Once a non-blank
 * "collectIn" value is present, every later call schedules a CollectStateUpdater on the UI thread,
 * because JavaScript calls arrive off the UI thread.
 */
package com.evnelia.huapipi.activity;

import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

class JsSourceBridge {
  final WebActivity activity;
  
  Map<String,String> sourceMap;
  
  JsSourceBridge(WebActivity paramWebActivity) {
    this.activity = paramWebActivity;
    this.sourceMap = new HashMap<String,String>();
  }
  
  @JavascriptInterface
  public void showSoure(String paramString1, String paramString2) {
    // The second string is the key and the first is the value.
    this.sourceMap.put(paramString2, paramString1);
    String birdid = activity.jsBridge.sourceMap.get("collectIn");
    if (StringUtils.isNotBlank(birdid))
    	this.activity.runOnUiThread(new  CollectStateUpdater(this));
  }
}
