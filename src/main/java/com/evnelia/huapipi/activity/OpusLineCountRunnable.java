/*
 * Reads introText's line count when constructed, inside OpusLayoutRunnable's run. When run, it
 * hides introText and shows hobbyText if the count is under two; for example, 1 line shows it and
 * 3 lines do not.
 */
package com.evnelia.huapipi.activity;

class OpusLineCountRunnable
  implements Runnable
{
  final OpusLayoutRunnable runnable;
  int lineCount;
  
  OpusLineCountRunnable(OpusLayoutRunnable paramOpusLayoutRunnable)
  {
    this.runnable = paramOpusLayoutRunnable;
    this.lineCount = paramOpusLayoutRunnable.handler.activity.introText.getLineCount();
  }
  
  @Override
  public void run()
  {
    this.runnable.handler.activity.introText.setVisibility(8);
    if (this.lineCount < 2) {
      this.runnable.handler.activity.hobbyText.setVisibility(0);
    }
  }
}
