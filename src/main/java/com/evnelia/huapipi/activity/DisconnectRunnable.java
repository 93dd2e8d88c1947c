/*
 * Acts on a chat disconnect error on the UI thread: code -1023 is ignored, -1014 shows the
 * account-conflict dialog, and any other code does nothing.
 */
package com.evnelia.huapipi.activity;

class DisconnectRunnable implements Runnable {
  final ConnectionStateListener listener;
  private final int error;
  DisconnectRunnable(ConnectionStateListener listener, int error) {
    this.listener = listener;
    this.error = error;
  }

  @Override
  public void run() {
    if(error == -1023){
      // 帐号被移除时不处理
    }else if (error == -1014) {
      // 显示帐号在其他设备登陆dialog
      if (!listener.activity.isFinishing()) {
        // Only reached when the activity is not finishing, so no dialog opens on a closing screen.
        listener.activity.showAccountConflictDialog();
      }
    }
  }
}
