package com.evnelia.huapipi.view;

import android.widget.LinearLayout;

public interface OnLayoutItemClickListener {
    /**
     * LayoutClickListener calls this with the layout, the item count and the clicked position.
     */
    void onItemClick(LinearLayout linearlayout, int count, int position);
}
