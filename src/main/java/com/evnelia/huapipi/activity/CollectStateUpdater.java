/*
 * Posted to the UI thread by JsSourceBridge. It copies the page-reported values "collectIn" and
 * "bdid" from the bridge's sourceMap into WebActivity and sets the starting collect state. A
 * collectIn of "0" gives collectSource "1" with the off icon, and any other non-blank value gives
 * "0" with the on icon.
 */
package com.evnelia.huapipi.activity;

import org.apache.commons.lang3.StringUtils;
import com.evnelia.huapipi.R;

class CollectStateUpdater implements Runnable {
  final JsSourceBridge owner;
  
  CollectStateUpdater(JsSourceBridge paramJsSourceBridge) {
    this.owner = paramJsSourceBridge;
  }
  
  public void run() {
    owner.activity.pageTitle = (String)owner.activity.jsBridge.sourceMap.get("collectIn");
    owner.activity.did = (String)owner.activity.jsBridge.sourceMap.get("bdid");
	// A blank or missing collectIn leaves collectSource and the button untouched.
	if (StringUtils.isNotBlank(owner.activity.pageTitle)){
        if (owner.activity.pageTitle.equals("0")) {
    		owner.activity.collectSource = "1";
    		owner.activity.collectButton.setBackgroundResource(R.drawable.collect24_off);
        } else {
        	owner.activity.collectSource = "0";
            owner.activity.collectButton.setBackgroundResource(R.drawable.collect24_on);
       }	
    }
  }
}
