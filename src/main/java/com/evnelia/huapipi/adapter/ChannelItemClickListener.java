/*
 * Handles a tap on any cell of a channel's grid. It sends an analytics event through TCAgent for
 * five specific channel ids, then opens ThemeDetailActivity for the whole channel.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.activity.ThemeDetailActivity;
import com.evnelia.huapipi.feed.FeedEntry;
import com.tendcloud.tenddata.TCAgent;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {

    final HomeChannelAdapter adapter;
    private final FeedEntry channel;
    private final int position;

    ChannelItemClickListener(HomeChannelAdapter homeChannelAdapter, FeedEntry channel, int position) {
        this.adapter = homeChannelAdapter;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only ids 47, 6, 9, 17 and 16 send an event; any other channel goes straight to the
        // launch.
        int themeId = channel.getId();
        if(themeId == 47){
            TCAgent.onEvent(adapter.context,"h_shouye_tongren_tupian");
        }
        else if(themeId == 6){
            TCAgent.onEvent(adapter.context,"h_shouye_danmei_tupian");
        }
        else if(themeId == 9){
            TCAgent.onEvent(adapter.context,"h_shouye_gaoxiao_tupian");
        }
        else if(themeId == 17){
            TCAgent.onEvent(adapter.context,"h_shouye_CP_tupian");
        }
        else if(themeId == 16){
            TCAgent.onEvent(adapter.context,"h_shouye_jiaocheng_tupian");
        }
        Intent intent = new Intent(adapter.context, ThemeDetailActivity.class);
        intent.putExtra("channelId", this.channel.getId());
        // Uses this.position, the channel's row index captured at bind time, not the tapped cell's
        // position parameter, so every cell in one grid sends the same extras.
        intent.putExtra("position",this.position);
        adapter.context.startActivity(intent);
    }
}
