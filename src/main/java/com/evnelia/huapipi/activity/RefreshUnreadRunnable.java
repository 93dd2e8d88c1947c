/*
 * Runnable that updates MainActivity's unread label, then refreshes messageCenterFragment,
 * skipping the fragment when it is null.
 */
package com.evnelia.huapipi.activity;

class RefreshUnreadRunnable implements Runnable {
 final MainActivity activity;

 RefreshUnreadRunnable(MainActivity activity) {
   this.activity = activity;
 }

 @Override
 public void run() {
   activity.updateUnreadLabel();
   if (null != activity.messageCenterFragment) {
     activity.messageCenterFragment.refresh();
   }
 }
}
