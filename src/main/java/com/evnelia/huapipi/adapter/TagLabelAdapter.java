/*
 * Turns each label string of a feed item into a tag_text view for the row's label flow layout,
 * with no click handling.
 */
package com.evnelia.huapipi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.view.tag.FlowLayout;
import com.evnelia.huapipi.view.tag.TagAdapter;

import java.util.List;

class TagLabelAdapter extends TagAdapter<String> {
    final FeedListAdapter outerAdapter;
    private final FeedViewHolder holder;

    TagLabelAdapter(FeedListAdapter feedListAdapter, List<String> strings, FeedViewHolder feedViewHolder) {
        super(strings);
        this.outerAdapter = feedListAdapter;
        this.holder = feedViewHolder;
    }

    @Override
    public View getView(FlowLayout flowLayout, int i, String s) {
        // Passing the flow layout as parent with attachToRoot false gives the view that layout's
        // params, while leaving the adding to the flow layout.
        TextView tv = (TextView) LayoutInflater.from(outerAdapter.context).inflate(R.layout.tag_text, holder.tagLayout, false);
        tv.setText(s);
        return tv;
    }

}
