/*
 * Checks the parsed disband reply on the UI thread. On success it starts a new thread to leave and
 * delete the chat group; otherwise it shows the failure toast.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.common.ToastHelper;
import com.pipi.android.api.ApiResult;

class DisbandGroupRunnable
  implements Runnable
{
  final DisbandGroupCallback callback;
  private final ApiResult response;

  DisbandGroupRunnable(DisbandGroupCallback callback, ApiResult response)
  {
    this.callback = callback;
    this.response = response;
  }
  
  public void run()
  {
    if (this.response.isSuccess()) {
      new Thread(new ExitGroupRunnable(this)).start();
    } else {
      ToastHelper.Toastn(this.callback.activity, "解散群失败");
    }
  }
}
