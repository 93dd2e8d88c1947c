package com.evnelia.huapipi.activity;

/**
 * Runs later from introText's message queue, after the text has been set, so the line count
 * can be read.
 */
class OpusLayoutRunnable
  implements Runnable
{
  final OpusHandler handler;
  
  OpusLayoutRunnable(OpusHandler paramOpusHandler)
  {
    this.handler = paramOpusHandler;
  }
  
  @Override
  public void run()
  {
    this.handler.activity.runOnUiThread(new OpusLineCountRunnable(this));
  }
}
