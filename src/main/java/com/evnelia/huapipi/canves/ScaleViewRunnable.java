/*
 * Long-press check for ScaleView: it decrements pressCount and, only at zero or below with no
 * release, move, multi-touch or missing source bitmap, sets longPress, samples the touch color and
 * redraws.
 */
package com.evnelia.huapipi.canves;

class ScaleViewRunnable implements Runnable {

  final ScaleView view;

  ScaleViewRunnable(ScaleView view) {
    this.view = view;
  }

  @Override
  public void run() {
    view.pressCount--;
    if (
        view.pressCount > 0 || view.released || view.moved
        || this.view.sourceBitmap == null ||

        view.multiTouch
    ) {

      view.longPress = false;
    } else {
      view.longPress = true;
      view.colorText = view.getPixelColor(view.touchX, view.touchY);
      view.setTouchPoint(view.touchX, view.touchY);
      view.invalidate();
    }
  }
  
}
