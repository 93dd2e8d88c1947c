/*
 * Updates MessTabActivity's like or comment list on the main thread. Every message first ends a
 * running pull refresh. Code 28 shows the list, creates and binds the adapter once, and passes the
 * first item's like id or plain id to already, depending on fromType. Codes 29 and 8 toast that
 * there is no more when items exist, and otherwise show the empty layout.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.message.MessageAdapter;
import com.evnelia.huapipi.common.ToastHelper;

class MessTabHandler extends Handler {

    final MessTabActivity activity;

    MessTabHandler(MessTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Done for every code, 0 and unknown ones included, so a refresh never stays running after
        // any message.
        if (activity.listView.isRefreshing()) {
            activity.listView.onRefreshComplete();
        }
        switch (msg.what) {
            case 28:
                activity.listView.setVisibility(View.VISIBLE);
                activity.emptyLayout.setVisibility(View.GONE);
                if (activity.messAdapter == null) {
                    // Shares likeList and cachedItems with the activity, so later changes appear
                    // after notifyDataSetChanged without binding the adapter again.
                    activity.messAdapter = new MessageAdapter(activity.listType, activity, activity.likeList, activity.cachedItems);
                    activity.listView.setAdapter(activity.messAdapter);
                }
                activity.messAdapter.notifyDataSetChanged();
                if (activity.fromType.equals("like")) {
                    activity.already(activity.likeList.get(0).getLikeId());
                } else if (activity.fromType.equals("comment")) {
                    activity.already(activity.likeList.get(0).getId());
                }
                break;
            case 29:
                if (activity.hasLikeData()) {
                    ToastHelper.showBasicToast("没有更多了", activity.toast, activity);
                } else {
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    // Code 29 sets this image as a background, while code 8 sets like_empty as the
                    // image source.
                    activity.emptyImage.setBackgroundResource(R.drawable.empty_bg);
                    activity.listView.setVisibility(View.GONE);
                }
                break;
            case 8:
                if (activity.hasLikeData()) {
                    ToastHelper.showBasicToast("没有更多了", activity.toast, activity);
                } else {
                    activity.listView.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.emptyImage.setImageResource(R.drawable.like_empty);
                }
                break;
            default:
                break;
        }
    }

}
