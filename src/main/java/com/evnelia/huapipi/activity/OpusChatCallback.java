/*
 * Reports the result of a chat SDK call to OpusActivity on its UI thread. An error runs
 * NoWifiToastRunnable2, success runs LoadChatRunnable, and progress is ignored.
 */
package com.evnelia.huapipi.activity;

import com.easemob.EMCallBack;

class OpusChatCallback
  implements EMCallBack
{
  final OpusActivity activity;
  
  OpusChatCallback(OpusActivity paramOpusActivity)
  {
    this.activity = paramOpusActivity;
  }
  
  @Override
  public void onError(int paramInt, String paramString)
  {
    this.activity.runOnUiThread(new NoWifiToastRunnable2(this));
  }
  
  @Override
  public void onProgress(int paramInt, String paramString) {}
  
  @Override
  public void onSuccess()
  {
    this.activity.runOnUiThread(new LoadChatRunnable(this));
  }
}
