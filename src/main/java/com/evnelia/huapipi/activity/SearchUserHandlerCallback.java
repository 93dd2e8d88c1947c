/*
 * Applies search results to the list. Message 3 builds a fresh UserCardAdapter over searchResult's
 * rows and shows the list, 7 refreshes the existing adapter after more rows arrive, and 8 shows
 * the no-network toast.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnelia.huapipi.adapter.UserCardAdapter;
import com.evnelia.huapipi.common.ToastHelper;

class SearchUserHandlerCallback implements Handler.Callback {
    final SearchUserActivity activity;


    SearchUserHandlerCallback(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                activity.adapter = new UserCardAdapter(activity, activity.searchResult.getRows(), 2130903248);
                activity.adapter.setList(activity.searchResult.getRows());
                activity.resultList.setVisibility(View.VISIBLE);
                activity.resultList.setAdapter(activity.adapter);
                activity.adapter.notifyDataSetChanged();
                break;
            case 7:
                // Case 7 relies on case 3 having created the adapter first.
                activity.adapter.setList(activity.searchResult.getRows());
                activity.adapter.notifyDataSetChanged();
                break;
            case 8:
                ToastHelper.nowifiToast(activity.toast, activity);
                break;

        }
        // Returns false for every message, so the Handler's own handleMessage runs as well.
        return false;
    }
}
