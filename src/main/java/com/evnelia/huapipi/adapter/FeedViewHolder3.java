/*
 * Caches the child views of one FeedAdapter5 row so getView looks them up once per inflated row,
 * and keeps a reference to the owning adapter.
 */
package com.evnelia.huapipi.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FeedViewHolder3 {
    TextView titleView;
    ImageView coverView;
    TextView nicknameView;
    TextView wordView;
    TextView extraView;
    ImageView avatarView;
    LinearLayout tagLayout;
    ImageView iconView;
	
	final FeedAdapter5 owner;

	FeedViewHolder3(FeedAdapter5 adapter) {
		owner = adapter;
	}

}
