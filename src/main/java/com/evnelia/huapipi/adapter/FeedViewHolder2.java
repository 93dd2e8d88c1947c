/*
 * Caches the child views of one item_home_channel_dynamic row for FeedAdapter4, which stores it in
 * the row's tag and reads it back when the row is reused.
 */
package com.evnelia.huapipi.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FeedViewHolder2 {

    ImageView coverImage;
    ImageView secondaryImage;
    LinearLayout contentLayout;
    TextView titleText;
    TextView nameText;
    TextView descText;
    ImageView typeIcon;

    final FeedAdapter4 adapter;

    FeedViewHolder2(FeedAdapter4 feedAdapter4) {
        this.adapter = feedAdapter4;
    }
}
