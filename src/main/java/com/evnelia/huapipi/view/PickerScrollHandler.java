/*
 * Handles each tick of PickerView's scroll timer. Each tick moves offsetY two pixels toward zero.
 * Once it is within two pixels, it snaps to zero, cancels the timer task and reports the
 * selection.
 */
package com.evnelia.huapipi.view;

import android.os.Handler;
import android.os.Message;

class PickerScrollHandler extends Handler {
    final PickerView view;

    PickerScrollHandler(PickerView pickerview) {
        view = pickerview;
    }

    public void handleMessage(Message message) {
        // For example, offset 7 goes to 5, 3 and 1, then snaps to 0 on the next tick; -5 goes to
        // -3 and -1, then snaps.
        if (Math.abs(((PickerView) (view)).offsetY) < 2.0F) {
            //已经到达视图为居中状态
            ((PickerView) (view)).offsetY = 0.0F;
            // The selection is reported only if a scroll task was running.
            if (view.scrollTask != null) {
                //停止滚动
                ((PickerView) (view)).scrollTask.cancel();
                view.scrollTask = null;

                view.notifySelect();
            }
        } else {
            //逐渐向中央靠拢
            PickerView pickerview = view;
            ((PickerView) (pickerview)).offsetY = ((PickerView) (pickerview)).offsetY - (view.offsetY / Math.abs(view.offsetY)) * 2.0F;
        }

        // The picker is redrawn on every tick.
        view.invalidate();
    }
}
