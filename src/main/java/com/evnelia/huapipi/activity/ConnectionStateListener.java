/*
 * Watches the chat connection for MainActivity. Connecting is ignored, and a disconnect passes its
 * error code to a DisconnectRunnable run on the UI thread.
 */
package com.evnelia.huapipi.activity;

import com.easemob.EMConnectionListener;

class ConnectionStateListener implements EMConnectionListener {
 final MainActivity activity;

 ConnectionStateListener(MainActivity activity) {
   this.activity = activity;
 }

 @Override
 public void onConnected() {
 }

 @Override
 public void onDisconnected(final int error) {
   activity.runOnUiThread(new DisconnectRunnable(this, error));
 }
}
