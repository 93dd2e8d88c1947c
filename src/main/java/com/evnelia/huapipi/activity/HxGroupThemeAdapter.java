/*
 * Binds theme entries to grid cells through the shared BaseListAdapter. Each cell gets its avatar
 * from the theme URL and its title from the theme name.
 */
package com.evnelia.huapipi.activity;

import android.content.Context;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.BaseListAdapter;
import com.evnelia.huapipi.adapter.CommonViewHolder;
import com.evnelia.huapipi.model.api.GroupData.Attachment;

import java.util.List;

class HxGroupThemeAdapter extends BaseListAdapter<Attachment> {

    final HxGroupThemeActivity activity;

    public HxGroupThemeAdapter(HxGroupThemeActivity activity, Context context, List mData,
            int layoutId) {
        super(context, mData, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(CommonViewHolder holder, Attachment item, int position) {
        // A null entry is swapped for a new Attachment, so the cell is bound from its default
        // values instead of failing on a null item.
        if (item == null) {
            item = new Attachment();
        }

        holder.setImageByUrlInternet(R.id.theme_avatar, item.getUrl());
        holder.setText(R.id.theme_name, item.getName());
    }
}
