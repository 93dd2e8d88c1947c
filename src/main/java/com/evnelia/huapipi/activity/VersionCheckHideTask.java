/*
 * Delayed task that VersionCheckHandler posts to hide the activity's progressLayout, reaching the
 * activity through the handler's field.
 */
package com.evnelia.huapipi.activity;

import android.view.View;

class VersionCheckHideTask implements Runnable {
  final VersionCheckHandler handler;
  
  VersionCheckHideTask(VersionCheckHandler paramVersionCheckHandler) {
    this.handler = paramVersionCheckHandler;
  }
  
  public void run() {
    this.handler.activity.progressLayout.setVisibility(View.GONE); 
  }
}
