/*
 * Click handler for a channel row's "more" area: it holds the channel and its row position,
 * captured at bind time, and hands both to HomeChannelAdapter.openThemeDetail.
 */
package com.evnelia.huapipi.adapter;

import android.view.View;

import com.evnelia.huapipi.feed.FeedEntry;

class ChannelClickListener implements View.OnClickListener {

    final HomeChannelAdapter adapter;
    private final int position;
    private final FeedEntry channel;

    ChannelClickListener(HomeChannelAdapter homeChannelAdapter, int position, FeedEntry channel) {
        this.adapter = homeChannelAdapter;
        this.position = position;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        this.adapter.openThemeDetail(position,channel);
    }
}
