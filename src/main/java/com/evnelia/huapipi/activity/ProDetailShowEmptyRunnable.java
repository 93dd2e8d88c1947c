/*
 * Switches the screen to its empty-error look: shows the refresh button, hides the list, puts the
 * exception image on the cover and sets loadState to 2, unlike the 1 that
 * ProDetailShowListRunnable uses for an empty list.
 */
package com.evnelia.huapipi.activity;

import android.view.View;

import com.evnelia.huapipi.R;

class ProDetailShowEmptyRunnable implements Runnable {
    final ThemeListCallback holder;


    ProDetailShowEmptyRunnable(ThemeListCallback themeListCallback) {
        holder = themeListCallback;
    }

    public void run() {
        holder.activity.refreshButton.setVisibility(View.VISIBLE);
        holder.activity.listView.setVisibility(View.GONE);
        holder.activity.coverImage.setImageResource(R.drawable.empty_exception);
        holder.activity.loadState = 2;
    }

}
