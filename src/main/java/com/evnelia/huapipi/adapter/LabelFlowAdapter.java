/*
 * Renders each label string of a feed entry as a TextView inside the row's tag flow layout.
 */
package com.evnelia.huapipi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.view.tag.FlowLayout;
import com.evnelia.huapipi.view.tag.TagAdapter;

import java.util.List;

class LabelFlowAdapter extends TagAdapter<String> {


    final FeedAdapter adapter;
    private final TagViewHolder holder;

    LabelFlowAdapter(FeedAdapter adapter, List datas, TagViewHolder holder) {
        super(datas);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public View getView(FlowLayout parent, int position, String t) {
        // Inflated against holder.likeTagFlow without attaching, so the view gets that parent's
        // layout params while the flow layout adds it itself.
        TextView tv = (TextView) LayoutInflater.from(adapter.context).inflate(R.layout.item_pro_detail_lablels, holder.likeTagFlow, false);
        tv.setText(t);
        return tv;
    }
}
