/*
 * Caches the grid, title and "more" container of one item_feed5 row, so HomeChannelAdapter can
 * rebind a recycled row without looking the views up again.
 */
package com.evnelia.huapipi.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.view.MyGridView;

class ChannelViewHolder {

    MyGridView gridView;
    TextView titleView;
    RelativeLayout container;

    final HomeChannelAdapter adapter;

    ChannelViewHolder(HomeChannelAdapter homeChannelAdapter) {
        this.adapter = homeChannelAdapter;
    }
}
