/*
 * Runnable that shows the unread dot while AppState.isUploading is set and leaves it unchanged
 * otherwise, then calls notifyUi on messageCenterFragment when it exists.
 */
package com.evnelia.huapipi.activity;

import android.view.View;

import com.evnelia.huapipi.common.AppState;

class UnreadBadgeRunnable implements Runnable {
 final MainActivity activity;

 UnreadBadgeRunnable(MainActivity activity) {
   this.activity = activity;
 }

 @Override
 public void run() {
   if (AppState.isUploading) {
     activity.unreadDot.setVisibility(View.VISIBLE);
   }
   if (null != activity.messageCenterFragment) {
     activity.messageCenterFragment.notifyUi();
   }
 }
}
