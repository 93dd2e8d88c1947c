/*
 * Runs on the Timer's thread, so it hands the web view teardown to the UI thread through
 * runOnUiThread.
 */
package com.evnelia.huapipi.activity;

import java.util.TimerTask;

class OpenUrlDestroyTask
  extends TimerTask
{
  final OpenUrlActivity activity;
  
  OpenUrlDestroyTask(OpenUrlActivity paramOpenUrlActivity)
  {
    super();
    this.activity = paramOpenUrlActivity;
  }
  
  @Override
  public void run()
  {
    this.activity.runOnUiThread(new OpenUrlDestroyRunnable(this));
  }
}
