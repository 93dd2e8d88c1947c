/*
 * Builds a list of channels: each row shows a FeedEntry's name, a "more" area and a nested grid of
 * that channel's dynamic list. Rows are reused through a ChannelViewHolder kept in the view tag.
 * Each bind gives the grid a new FeedAdapter5, built from the channel's list and the shared
 * dynamicMap, and attaches ChannelClickListener and ChannelItemClickListener. Both listeners end
 * by opening ThemeDetailActivity with the channel id and row position, after an analytics event
 * for some channel ids.
 */
package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.ThemeDetailActivity;
import com.evnelia.huapipi.feed.FeedEntry;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.view.MyGridView;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;
import java.util.Map;

public class HomeChannelAdapter extends BaseAdapter {

    /**
     * Package-visible so the listener classes can log events and start activities with it.
     */
    Context context;
    private List<FeedEntry> channels;
    /**
     * Passed unchanged into every row's FeedAdapter5, so all grids share one map.
     */
    private Map<Integer,UserInfo2> dynamicMap;

    public HomeChannelAdapter(Context context, List<FeedEntry> channelList,Map<Integer,UserInfo2> dynamicMap) {
        this.context = context;
        this.channels = channelList;
        this.dynamicMap = dynamicMap;
    }

    @Override
    public int getCount() {
        // A null or empty channel list yields zero rows.
        return CollectionUtils.isNotEmpty(channels) ? channels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FeedEntry channel = channels.get(position);
        ChannelViewHolder holder;
        if (convertView == null) {
            holder = new ChannelViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_feed5, null);
            holder.gridView = (MyGridView) convertView.findViewById(R.id.my_grid_view);
            holder.titleView = (TextView) convertView.findViewById(R.id.channel_name);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_more);
            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }
        holder.titleView.setText(channel.getChannelName());
        // Listeners are recreated on each bind so a recycled row points at its current channel and
        // position, not the one it showed before.
        holder.container.setOnClickListener(new ChannelClickListener(this, position, channel));
        //设置适配器
        holder.gridView.setAdapter(new FeedAdapter5(context, channel.getDynamicList(),dynamicMap));
        holder.gridView.setOnItemClickListener(new ChannelItemClickListener(this, channel, position));
        return convertView;
    }

    /**
     * Called from ChannelClickListener. Ids 47, 6, 9, 17 and 16 each log their own event and other
     * ids log nothing; every id then launches ThemeDetailActivity with the channel id and row
     * position.
     */
    final void openThemeDetail(int position, FeedEntry channel) {
        int themeId = channel.getId();
        if(themeId == 47){
            TCAgent.onEvent(context,"h_shouye_tongren_more");
        }
        else if(themeId == 6){
            TCAgent.onEvent(context,"h_shouye_danmei_more");
        }
        else if(themeId == 9){
            TCAgent.onEvent(context,"h_shouye_gaoxiao_more");
        }
        else if(themeId == 17){
            TCAgent.onEvent(context,"h_shouye_CP_more");
        }
        else if(themeId == 16){
            TCAgent.onEvent(context,"h_shouye_jiaocheng_more");
        }
        Intent intent = new Intent(context, ThemeDetailActivity.class);
        intent.putExtra("channelId", channel.getId());
        intent.putExtra("position", position);
        context.startActivity(intent);
    }
}
