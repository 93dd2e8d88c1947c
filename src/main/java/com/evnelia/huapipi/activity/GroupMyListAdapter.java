/*
 * Binds each GroupSummary in PiGroupMyListActivity's group list to a group_list_item row. Each row
 * shows the logo, loaded through the shared image loader with small rounded options, then the
 * member count with a 人 suffix, the name and the description.
 */
package com.evnelia.huapipi.activity;

import android.content.Context;
import android.widget.ImageView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.BaseListAdapter;
import com.evnelia.huapipi.adapter.CommonViewHolder;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.service.background.HuapipiApplication;
import com.evnelia.huapipi.group.GroupSummary;

import java.util.List;

/**
 * GroupMyListAdapter - 内部适配器
 */
class GroupMyListAdapter extends BaseListAdapter<GroupSummary> {
    final PiGroupMyListActivity activity;

    public GroupMyListAdapter(PiGroupMyListActivity activity, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(CommonViewHolder holder, GroupSummary item, int position) {
        ImageView groupHead = (ImageView) holder.getView(R.id.group_list_item_head);
        HuapipiApplication.imageLoader.displayImage(item.getLogoUrl(), groupHead, ImageOptions.roundedSmallOptions);
        // For example, a group with 12 members shows 12人.
        holder.setText(R.id.group_list_item_date, item.getMemberCount() + "人");
        // Concatenating an empty string turns the value into text, so a null name shows as null.
        holder.setText(R.id.group_list_item_name, item.getName() + "");
        holder.setText(R.id.group_list_item_description, item.getDescr());
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getGroupno();
    }
}
