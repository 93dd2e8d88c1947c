/*
 * Runnable that tells MainActivity's discoverFragment its status changed, passing true.
 */
package com.evnelia.huapipi.activity;

class ContactsStatusRunnable implements Runnable {
 final MainActivity activity;

 ContactsStatusRunnable(MainActivity activity) {
   this.activity = activity;
 }

 @Override
 public void run() {
   activity.discoverFragment.statusChange(true);
 }
}
