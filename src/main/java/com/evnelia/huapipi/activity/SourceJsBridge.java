/*
 * Gives page JavaScript a method that records image addresses by page address, for
 * AmuseMentActivity to read from sourceMap.
 */
package com.evnelia.huapipi.activity;

import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * js桥通信接口
 *
 */
class SourceJsBridge{
	
	Map<String, String> sourceMap;
	
	final AmuseMentActivity activity;
	
	SourceJsBridge(AmuseMentActivity activity){
		this.activity = activity;
		sourceMap  = new HashMap<String, String>();
	}

	@JavascriptInterface
	public void showSoure(String img, String url) {
		// The url is the key, so reporting the same url again keeps only the latest img.
		sourceMap.put(url, img);
	}
	
}
