/*
 * Applies collect results on the UI thread once CollectCallback posts them. Message 28 flips the
 * activity's collectSource between "0" and "1" and sets the matching button image and toast, while
 * 29 only shows a failure toast.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ToastHelper;

class CollectResultHandler extends Handler {
  final WebActivity activity;
  
  CollectResultHandler(WebActivity paramWebActivity) {
    this.activity = paramWebActivity;
  }
  
  public void handleMessage(Message paramMessage) {
    switch (paramMessage.what) {
      default:
        return;
      case 28:
        // Both outcomes make the button clickable again.
        activity.collectButton.setClickable(true);
        // collectSource "0" is paired with the on icon, so success here means the item was
        // removed. For example, "0" becomes "1" and the button gets the off icon.
        if (this.activity.collectSource.equals("0")) {
          this.activity.collectSource = "1";
          this.activity.collectButton.setBackgroundResource(R.drawable.collect24_off);
          ToastHelper.Toastn(activity,"取消收藏！"); 
          return;
        } 
        this.activity.collectSource = "0";
        activity.collectButton.setBackgroundResource(R.drawable.collect24_on);	
        ToastHelper.Toastn(activity,"收藏成功！");
        return;
      case 29:
    	activity.collectButton.setClickable(true);
       	ToastHelper.Toastn(activity,"操作失败！");
        return;	
    } 
  }
}
