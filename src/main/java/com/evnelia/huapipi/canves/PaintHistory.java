/*
 * Undo and redo for PaintView strokes. The view's strokes list holds undoable paths and
 * extraStrokes holds undone ones, most recent first; past the limit the oldest stroke is drawn
 * permanently into a private cache bitmap and can no longer be undone. Undo and redo both rebuild
 * the view's bitmap from a copy of that cache, replay every remaining stroke, then adjust the
 * stroke count and notify the listener.
 */
package com.evnelia.huapipi.canves;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.BitmapUtils;

class PaintHistory {

  private Bitmap cacheBitmap;
  private Canvas cacheCanvas;
  private int    historyLimit;
  
  final PaintView view;
  
  public PaintHistory(final PaintView view, Bitmap paintBitmap) {
    this.view = view;

    this.historyLimit = 20;
    cacheBitmap = BitmapUtils.getBitmapFromBitmap(paintBitmap,Bitmap.Config.ARGB_8888);
    cacheCanvas = new Canvas();
    cacheCanvas.setBitmap(cacheBitmap);
  }
  
  public void addPath(PaintPath path) {
    // The check runs before adding, so strokes can reach 21 entries: with 21 held, the next add
    // flattens the oldest into the cache and the list stays at 21.
    if (view.strokes .size() > historyLimit) {
      PaintPath history = (PaintPath)view.strokes .remove(0);
      cacheCanvas.drawPath(history.path, history.paint);
    }
    view.strokes.add(path);
  }
  
  public boolean isRedoEmpty(){
    return view.extraStrokes .size() == 0;
  }
  
  public boolean isUndoEmpty(){
    return view.strokes .size() == 0;
  }
  
  public void recycle() {
    if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
        cacheBitmap.recycle();
        cacheBitmap = null;
    }
  }
  
  public void redo() {
    if (view .extraStrokes == null || view .extraStrokes.size() <= 0) return;
    
	// Redo takes the front of extraStrokes, which undo fills at index 0, so strokes come back in
	// the reverse order they were undone.
	view.bitmap = BitmapUtils.getBitmapFromBitmap(cacheBitmap,Bitmap.Config.ARGB_8888);
    view.canvas.setBitmap(view.bitmap);
    PaintPath path = view.extraStrokes.remove(0);
    view.strokes.add(path);
    for (PaintPath strokeHistory : view.strokes) {
      view.canvas.drawPath(strokeHistory.path, strokeHistory.paint);
    }

    if (view.listener != null) {
      view.numStroke++;
      view.listener.callback(true);
    }
  }
  
  public void removeAllRedoList(){
	  AppUtil.removeAll(view.extraStrokes);
  }
  
  public void removeAllUndoList(){
	  AppUtil.removeAll(view.strokes);
  }
  
  public void undo() {
    if (view .strokes == null || view .strokes.size() <= 0) return;
      
    view.bitmap = BitmapUtils.getBitmapFromBitmap(cacheBitmap,Bitmap.Config.ARGB_8888);
    view.canvas.setBitmap(view.bitmap);
    PaintPath path = view.strokes .remove(view .strokes.size() - 1);
    view.extraStrokes.add(0, path);
    for (PaintPath strokeHistory : view.strokes) {
      view.canvas.drawPath(strokeHistory.path, strokeHistory.paint);
    }

    if (view.listener != null) {
      view.numStroke--;
      view.listener.callback(false);
    }
  }
}
