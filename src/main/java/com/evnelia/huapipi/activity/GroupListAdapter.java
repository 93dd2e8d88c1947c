/*
 * Binds each GroupSummary row as "name(groupno)" text plus a rounded logo loaded by the shared
 * image loader. Each row reports its groupno as the item id, so item-click listeners receive the
 * group number as their id argument.
 */
package com.evnelia.huapipi.activity;

import android.content.Context;
import android.widget.ImageView;

import com.evnelia.huapipi.service.background.HuapipiApplication;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.BaseListAdapter;
import com.evnelia.huapipi.adapter.CommonViewHolder;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.group.GroupSummary;

import java.util.List;

class GroupListAdapter extends BaseListAdapter<GroupSummary> {

    final BasicGroupListActivity activity;

    public GroupListAdapter(BasicGroupListActivity activity, Context context, List<GroupSummary> items, int itemLayoutId) {
        super(context, items, itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void convert(CommonViewHolder holder, GroupSummary group, int position) {
        // String.valueOf turns a null name into the text "null". For example, name "Ink" and
        // groupno 12 give "Ink(12)".
        final StringBuilder builder = new StringBuilder(String.valueOf(group.getName()));
        builder.append("(").append(group.getGroupno()).append(")");

        holder.setText(R.id.group_name, builder.toString());
        final ImageView avatar = (ImageView) holder.getView(R.id.group_avatar);
        HuapipiApplication.imageLoader.displayImage(group.getLogoUrl(), avatar, ImageOptions.roundedLargeOptions);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getGroupno();
    }
}
