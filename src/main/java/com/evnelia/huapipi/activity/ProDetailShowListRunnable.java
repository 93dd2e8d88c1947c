/*
 * Fills the list from channelResult. With rows, it hides the refresh button and shows the list
 * through an AllThemeAdapter over them. With none, it shows the refresh button and the empty-theme
 * image and sets loadState to 1.
 */
package com.evnelia.huapipi.activity;

import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class ProDetailShowListRunnable implements Runnable {
    final ThemeListCallback holder;


    ProDetailShowListRunnable(ThemeListCallback themeListCallback) {
        holder = themeListCallback;
    }

    public void run() {
        if (CollectionUtils.isNotEmpty(holder.activity.channelResult.getRows())) {
            holder.activity.refreshButton.setVisibility(View.GONE);
            holder.activity.listView.setVisibility(View.VISIBLE);
            holder.activity.listView.setAdapter(new AllThemeAdapter(holder.activity, holder.activity, holder.activity.channelResult.getRows(), 2130903248));
        } else {
            holder.activity.refreshButton.setVisibility(View.VISIBLE);
            holder.activity.listView.setVisibility(View.GONE);
            holder.activity.coverImage.setImageResource(R.drawable.theme_empty);
            holder.activity.loadState = 1;
        }
    }

}
