/*
 * Shows the disband-failure toast on the settings activity; it is posted to the UI thread when the
 * request itself fails.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.common.ToastHelper;

class DisbandFailRunnable
  implements Runnable
{
  final DisbandGroupCallback parent;

  DisbandFailRunnable(DisbandGroupCallback parent)
  {
    this.parent = parent;
  }
  
  public void run()
  {
    ToastHelper.Toastn(this.parent.activity, "解散群失败");
  }
}
