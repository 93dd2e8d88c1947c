/*
 * Turns layout size changes into the activity's isBusy flag, which ProDetailCommentClickListener
 * reads.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.view.OnResizeListener;

class ProDetailResizeListener implements OnResizeListener {
    final ProDetailTwoActivity activity;


    ProDetailResizeListener(ProDetailTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnResize(int w, int h, int oldw, int oldh) {
        int change;
        // A shrinking height maps to HANDLE_KEYBOARD_HIDDEN and clears isBusy; any other change,
        // including an equal height, sets it. For example, oldh 1200 and h 700 gives false.
        if (h < oldh)
            change = HANDLE_KEYBOARD_HIDDEN;
        else
            change = HANDLE_KEYBOARD_SHOWN;
        switch (change) {
            case HANDLE_KEYBOARD_SHOWN:
                activity.isBusy = true;
                break;
            case HANDLE_KEYBOARD_HIDDEN:
                activity.isBusy = false;
                break;
        }
    }

    static final int HANDLE_KEYBOARD_SHOWN = 1;
    static final int HANDLE_KEYBOARD_HIDDEN = 2;
}
