/*
 * Destroys the activity's web view, then nulls the field so no later code reaches the destroyed
 * view.
 */
package com.evnelia.huapipi.activity;

class OpenUrlDestroyRunnable
  implements Runnable
{
  final OpenUrlDestroyTask task;
  
  OpenUrlDestroyRunnable(OpenUrlDestroyTask paramOpenUrlDestroyTask)
  {
    this.task = paramOpenUrlDestroyTask;
  }
  
  @Override
  public void run()
  {
    this.task.activity.webView.destroy();
    this.task.activity.webView = null;
  }
}
