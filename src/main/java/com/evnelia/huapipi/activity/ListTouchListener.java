/*
 * Puts the group-list screen into search mode on any touch of the view it is attached to: the
 * search button and refresh layout are hidden and the cancel button is shown.
 */
package com.evnelia.huapipi.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {

    final BasicGroupListActivity activity;

    ListTouchListener(BasicGroupListActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.searchButton.setVisibility(View.GONE);
        activity.cancelButton.setVisibility(View.VISIBLE);
        activity.refreshLayout.setVisibility(View.GONE);
        // Returning false leaves the touch unconsumed, so the touched view still receives and
        // handles the event.
        return false;
    }
}
