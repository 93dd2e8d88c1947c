/*
 * Runnable that shows the unread dot while AppState.isRefreshing is set and never hides it, then
 * calls notiztUi on messageCenterFragment when it exists.
 */
package com.evnelia.huapipi.activity;

import android.view.View;

import com.evnelia.huapipi.common.AppState;

class UnreadBadgeUpdateRunnable implements Runnable {
 final MainActivity activity;

 UnreadBadgeUpdateRunnable(MainActivity activity) {
   this.activity = activity;
 }

 @Override
 public void run() {
   if (AppState.isRefreshing) {
     activity.unreadDot.setVisibility(View.VISIBLE);
   }
   if (null != activity.messageCenterFragment) {
     activity.messageCenterFragment.notiztUi();
   }
 }
}
