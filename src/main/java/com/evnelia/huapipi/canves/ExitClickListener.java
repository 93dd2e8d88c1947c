/*
 * Dialog click handler that saves the activity's drawing and then finishes it, ignoring the button
 * value it receives.
 */
package com.evnelia.huapipi.canves;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener{
    final BlankDrawnActivity activity;
    ExitClickListener(final BlankDrawnActivity activity){
      this.activity=activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
      activity.saveDrawing();
      activity.finish();
    }

  }
