/*
 * Forwards a click to the layout's item click listener, if one is set. It passes the held list's
 * size at click time as the count and the stored index as the position.
 */
package com.evnelia.huapipi.view;

import android.view.View;

import java.util.List;

class LayoutClickListener implements View.OnClickListener {
    final PopUpwindowLayout layout;
    private final List list;
    private final int index;

    LayoutClickListener(PopUpwindowLayout popupwindowlayout, List list, int i) {
        layout = popupwindowlayout;
        this.list = list;
        index = i;
    }

    public void onClick(View view) {
        if (layout.clickListener != null) {
            // The list is read only for its size.
            layout.clickListener.onItemClick(layout, list.size(), index);
        }
    }
}
