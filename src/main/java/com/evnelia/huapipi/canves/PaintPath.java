/*
 * A stroke: the path plus the paint PaintHistory replays it with.
 */
package com.evnelia.huapipi.canves;

import android.graphics.Paint;
import android.graphics.Path;

class PaintPath {

  public Path  path;
  public Paint paint;
  
  final PaintView paintView;
  
  PaintPath(final PaintView paintView) {
    this.paintView = paintView;
  }
}
