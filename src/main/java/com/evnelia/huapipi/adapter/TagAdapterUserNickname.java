/*
 * Supplies one nickname view per at-user uid for a FeedAdapter row's flow layout. Each view is
 * inflated against the holder's likeTagFlow and opens that user's OpusActivity through
 * TagClickListener when tapped.
 */
package com.evnelia.huapipi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.view.tag.FlowLayout;
import com.evnelia.huapipi.view.tag.TagAdapter;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

class TagAdapterUserNickname extends TagAdapter<Integer> {
    final FeedAdapter outerAdapter;
    private final TagViewHolder holder;

    TagAdapterUserNickname(FeedAdapter feedAdapter, List<Integer> strings, TagViewHolder tagViewHolder) {
        super(strings);
        this.outerAdapter = feedAdapter;
        this.holder = tagViewHolder;
    }

    @Override
    public View getView(FlowLayout flowLayout, int i, Integer uid) {
        TextView tv = (TextView) LayoutInflater.from(outerAdapter.context).inflate(R.layout.tag_text, holder.likeTagFlow, false);
        // Expects every uid to be in the adapter's user map. A blank nickname leaves the text the
        // tag_text layout inflates with.
        UserInfo2 userInfo2 = outerAdapter.users.get(uid);
        if (StringUtils.isNotBlank(userInfo2.getNickname())) {
            tv.setText(userInfo2.getNickname());
        }
        tv.setOnClickListener(new TagClickListener(this, uid));
        return tv;
    }
}
