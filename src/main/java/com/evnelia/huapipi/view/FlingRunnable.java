/*
 * Runs a fling of the TouchImageView's image. The constructor reads the current matrix
 * translation, works out bounds for it and starts a FlingScroller. run then applies each scroller
 * step as a translation and reposts itself every animation frame until the scroller finishes. It
 * shares the view's matrix and touch state with the touch and gesture listeners, which cancel it
 * on a new touch or a new fling.
 */
package com.evnelia.huapipi.view;

import android.graphics.Matrix;

/**
 * 拖动用runnable
 */
class FlingRunnable implements Runnable {
    final TouchImageView view;

    /**
     * Set to null once the fling has finished.
     */
    FlingScroller scroller;
    /**
     * Holds the last scroller position applied; each run translates by the change since then.
     */
    int                   startX;
    int                   startY;

    FlingRunnable(TouchImageView v, int velocityX, int velocityY) {
        this.view = v;
        this.view.setState(TouchState.FLING);
        this.scroller = new FlingScroller(this.view, view.context);

        int startX = 0;
        int startY = 0;

        this.view.matrix.getValues(this.view.matrixValues);

        //matrix 的第3和第6个值
        startX = (int) this.view.matrixValues[Matrix.MTRANS_X];
        startY = (int) this.view.matrixValues[Matrix.MTRANS_Y];

        int minX, maxX, minY, maxY;

        // These are the bounds for the translation. An image 1500 wide in a 1000-wide view may
        // move between -500 and 0. An image no wider than the view is locked on that axis at its
        // current position.
        if (this.view.getImageWidth() > this.view.viewWidth) {
            minX = this.view.viewWidth - (int) this.view.getImageWidth();
            maxX = 0;
        } else {
            minX = maxX = startX;
        }

        if (this.view.getImageHeight() > this.view.viewHeight) {
            minY = this.view.viewHeight - (int) this.view.getImageHeight();
            maxY = 0;
        } else {
            minY = maxY = startY;
        }

        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);

        this.startX = startX;
        this.startY = startY;
    }

    /**
     * Resets the state and force-finishes the scroller, so the next run sees it as finished and
     * stops reposting.
     */
    public void cancelFling() {
        if (scroller != null) {
            view.setState(TouchState.NONE);
            scroller.forceFinished(true);
        }
    }

    @Override
    public void run() {
        // The move listener is notified on every frame, including the one that ends the fling.
        if(this.view.moveListener!=null){
            this.view.moveListener.onMove();

        }

        if (scroller.isFinished()) {
            scroller = null;
            return;
        }
        if (scroller.computeScrollOffset()) {
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            // The scroller gives absolute positions but postTranslate is relative, so only the
            // delta since the last step is applied.
            int transX = newX - startX;
            int transY = newY - startY;
            startX = newX;
            startY = newY;
            this.view.matrix.postTranslate(transX, transY);
            // fixTranslation runs after every step and before the matrix is set on the view.
            this.view.fixTranslation();
            this.view.setImageMatrix(this.view.matrix);

            this.view.postOnAnimationCompat(this);
        }
    }
}
