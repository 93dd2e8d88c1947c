/*
 * Binds each GroupBean of an OpusActivity list to a row showing the group name and the logo. The
 * logo is loaded through the shared image loader with small rounded options.
 */
package com.evnelia.huapipi.activity;

import android.content.Context;
import android.widget.ImageView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.BaseListAdapter;
import com.evnelia.huapipi.adapter.CommonViewHolder;
import com.evnelia.huapipi.bean.GroupBean;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.service.background.HuapipiApplication;

import java.util.List;

/**
 * OpusGroupAdapter - 内部适配器
 */
class OpusGroupAdapter extends BaseListAdapter<GroupBean> {
    final OpusActivity activity;

    public OpusGroupAdapter(OpusActivity activity, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(CommonViewHolder holder, GroupBean item, int position) {
        ImageView userHead = (ImageView) holder.getView(R.id.oday_item_avatar);
        HuapipiApplication.imageLoader.displayImage(item.getLogoUrl(), userHead, ImageOptions.roundedSmallOptions);
        // Concatenating an empty string makes the name text, so a null name shows as null.
        holder.setText(R.id.oday_item_nickname, item.getName() + "");
    }

    @Override
    public long getItemId(int position) {
        // Row ids are group numbers, so an item click listener on this list receives the group
        // number as its id argument.
        return getItem(position).getGroupno();
    }
}
