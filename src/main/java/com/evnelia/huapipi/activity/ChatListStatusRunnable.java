/*
 * Runnable that tells MainActivity's messageCenterFragment its status changed, passing true.
 */
package com.evnelia.huapipi.activity;

class ChatListStatusRunnable implements Runnable {
 final MainActivity activity;

 ChatListStatusRunnable(MainActivity activity) {
   this.activity = activity;
 }

 @Override
 public void run() {
   activity.messageCenterFragment.statusChange(true);
 }
}
