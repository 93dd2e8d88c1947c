/*
 * Shows the disband-success toast, reaching the settings activity through the exit runnable, the
 * reply runnable and the callback that created them.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.common.ToastHelper;

class DisbandSuccessRunnable
  implements Runnable
{
  final ExitGroupRunnable parent;

  DisbandSuccessRunnable(ExitGroupRunnable parent)
  {
    this.parent = parent;
  }
  
  public void run()
  {
    ToastHelper.showToast("解散群成功", this.parent.parent.callback.activity.noWifiToast, this.parent.parent.callback.activity);
  }
}
