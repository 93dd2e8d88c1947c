/*
 * Touch handler for TouchImageView. It feeds each event to the scale and gesture detectors, then
 * does single-finger dragging by translating the view's matrix. Finally it applies the matrix and
 * notifies the user touch listener and the move listener. Drag state is shared with the zoom and
 * fling helpers through the view's state field.
 */
package com.evnelia.huapipi.view;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * 图片缩放 平移时的触摸监听
 */
class MatrixTouchListener implements View.OnTouchListener {
    final TouchImageView v;
    /**
     * Position of the previous event in the drag, reused across events.
     */
    private PointF       prev;

    MatrixTouchListener(TouchImageView touchimageview) {
        v = touchimageview;
        prev = new PointF();
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        // The detectors run first, so a pinch can switch the state to ZOOM before the drag logic
        // checks it.
        v.scaleDetector.onTouchEvent(motionevent);
        v.gestureDetector.onTouchEvent(motionevent);

        PointF pointf1 = new PointF(motionevent.getX(), motionevent.getY());

        // Dragging is skipped while the state is ZOOM or ANIMATE_ZOOM.
        if ((v.state == TouchState.NONE || v.state == TouchState.DRAG || v.state == TouchState.FLING)) {
            float f1;

            switch (motionevent.getAction()) {
                default:
                    break;

                // ACTION_DOWN stops any running fling and starts a drag from this point.
                case 0: // '\0'
                    prev.set(pointf1);
                    if (v.fling != null) {
                        v.fling.cancelFling();
                    }
                    v.setState(TouchState.DRAG);
                    break;

                // ACTION_MOVE translates by the movement since the last event. Each axis first
                // goes through fixDragDelta with the view size and image size.
                case 2: // '\002'
                    if (v.state == TouchState.DRAG) {
                        float f = pointf1.x - prev.x;
                        f1 = pointf1.y - prev.y;

                        float f2 = v.fixDragDelta(f, v.viewWidth, v.getImageWidth());
                        float f3 = v.fixDragDelta(f1, v.viewHeight, v.getImageHeight());
                        v.matrix.postTranslate(f2, f3);
                        v.fixTranslation();
                        prev.set(pointf1.x, pointf1.y);
                    }
                    break;

                // ACTION_UP or ACTION_POINTER_UP ends the drag.
                case 1: // '\001'
                case 6: // '\006'
                    v.setState(TouchState.NONE);
                    break;
            }
        }

        // The matrix is applied on every event, whatever the state.
        v.setImageMatrix(v.matrix);

        //分别回调其它两个触摸监听器
        if (v.userTouchListener != null) {
            v.userTouchListener.onTouch(view, motionevent);
        }

        if (v.moveListener != null) {
            v.moveListener.onMove();
        }
        // Returning true keeps the rest of the gesture coming to this listener; the user
        // listener's return value is ignored.
        return true;
    }
}
