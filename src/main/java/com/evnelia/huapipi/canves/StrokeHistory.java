/*
 * Keeps an undo limit and a base bitmap holding every stroke that can no longer be undone, and
 * rebuilds the owning CanvasView's bitmap from it on undo and redo. It works directly on the
 * view's undoStack, redoStack, strokeCount, bitmap, bitmapCanvas and listener, so view and history
 * share that state.
 */
package com.evnelia.huapipi.canves;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.BitmapUtils;

/**
 * 管理编辑历史record
 * 通过canvasview的编辑后的bitmap对象
 */
class StrokeHistory {
    final CanvasView view;
    /** 撤销步数限制 */
    private int historyLimit;
    /** 自己的 基础bitmap对象*/
    private Bitmap baseBitmap;
    /** 自己的 基础bitmapcanvas对象*/
    private Canvas baseCanvas;

    public StrokeHistory(CanvasView view, Bitmap bm) {
        this.view = view;
        // Removal happens only when the stack already holds more than 20, so after each add it
        // holds at most 21 strokes.
        this.historyLimit = 20;
        baseBitmap = BitmapUtils.getBitmapFromBitmap(bm, Bitmap.Config.ARGB_8888);

        baseCanvas = new Canvas();
        baseCanvas.setBitmap(baseBitmap);
    }

    /**
     * 添加笔到撤销栈
     *
     * @param stroke 单个stroke
     */
    public void addPath(Stroke stroke) {
        view.strokeCount += 1;
        // The oldest stroke is drawn permanently into the base bitmap, so rebuilds still show it
        // even though it can no longer be undone.
        if (view.undoStack.size() > historyLimit) {
            Stroke removed = view.undoStack.remove(0);
            baseCanvas.drawPath(removed.path, removed.paint);
        }

        view.undoStack.add(stroke);
    }

    public boolean isRedoEmpty() {
        return CollectionUtils.isEmpty(view.redoStack) || view.redoStack.size() == 0;
    }

    public boolean isUndoEmpty() {
        return CollectionUtils.isEmpty(view.undoStack) || view.undoStack.size() == 0;
    }

    /**
     * 清空bitmap
     */
    public void recycle() {
        if (baseBitmap != null && !baseBitmap.isRecycled()) {
            baseBitmap.recycle();
            baseBitmap = null;
        }
    }

    /**
     * 从重做栈中拿出第一个stroke放入到撤销栈中，然后重建bitmap
     */
    public void redo() {
        if (view.redoStack != null && view.redoStack.size() > 0) {
            // Starts from the base bitmap and redraws every stroke left on the undo stack,
            // including the restored one.
            view.bitmap = BitmapUtils.getBitmapFromBitmap(baseBitmap, Bitmap.Config.ARGB_8888);
            view.bitmapCanvas.setBitmap(view.bitmap);

            // undo inserts at index 0 and redo takes index 0, so the most recently undone stroke
            // comes back first.
            Stroke restore = view.redoStack.remove(0);
            view.undoStack.add(restore);

            for (Stroke it : view.undoStack) {
                view.bitmapCanvas.drawPath(it.path, it.paint);
            }
            if (view.listener != null) {
                view.listener.callback(true);
            }
            // Keeps strokeCount in step with undo, which subtracts one.
            view.strokeCount += 1;
        }
    }

    public void removeAllRedoList() {
        AppUtil.removeAll(view.redoStack);
    }

    public void removeAllUndoList() {
        AppUtil.removeAll(view.undoStack);
    }

    /**
     * 从撤销栈中拿出最后一个stroke放入到重做栈中，然后重建bitmap
     */
    public void undo() {
        if (view.undoStack != null && view.undoStack.size() > 0) {
            view.bitmap = BitmapUtils.getBitmapFromBitmap(baseBitmap, Bitmap.Config.ARGB_8888);
            view.bitmapCanvas.setBitmap(view.bitmap);

            Stroke removed = view.undoStack.remove(view.undoStack.size() - 1);
            // The bitmap is rebuilt without the removed stroke, which goes to the front of the
            // redo stack.
            view.redoStack.add(0, removed);
            for (Stroke ent : view.undoStack) {
                view.bitmapCanvas.drawPath(ent.path, ent.paint);
            }
            if (view.listener != null) {
                view.listener.callback(false);
            }
            view.strokeCount -= 1;
        }
    }

}
