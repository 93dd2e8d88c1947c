/*
 * Runnable that tells MainActivity's profileFragment its status changed, passing true.
 */
package com.evnelia.huapipi.activity;

class DiscoverStatusRunnable implements Runnable {
 final MainActivity activity;

 DiscoverStatusRunnable(MainActivity activity) {
   this.activity = activity;
 }

 @Override
 public void run() {
   activity.profileFragment.statusChange(true);
 }
}
