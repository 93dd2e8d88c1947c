/*
 * Shows a popup from AppUtil.pop_w for a long-pressed row view, handing it the row holder's
 * textView.
 */
package com.evnelia.huapipi.adapter;

import android.app.Activity;
import android.view.View;

import com.evnelia.huapipi.util.AppUtil;

class TagLongClickListener implements View.OnLongClickListener {
    final FeedAdapter outerAdapter;
    private final TagViewHolder holder;

    TagLongClickListener(FeedAdapter feedAdapter, TagViewHolder tagViewHolder) {
        this.outerAdapter = feedAdapter;
        this.holder = tagViewHolder;
    }

    @Override
    public boolean onLongClick(View v) {
        // The cast needs the adapter's context to be an Activity.
        AppUtil.pop_w(outerAdapter.context, v,
                ((Activity) outerAdapter.context).getLayoutInflater(),
                holder.textView);
        // Reports the long press as not consumed.
        return false;
    }
}
