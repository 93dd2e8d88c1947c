/*
 * Pull-to-refresh action for the like list. With no rows loaded it only sends message 0, which
 * ends the refresh. Otherwise it asks the activity for another page through getLike.
 */
package com.evnelia.huapipi.activity;

import android.widget.ListView;

import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.OnRefreshListener;
import com.evnelia.huapipi.pull.PullToRefreshBase;

class LikeRefreshListener implements OnRefreshListener<ListView> {

    final LikeActivity likeActivity;

    LikeRefreshListener(LikeActivity likeActivity) {
        this.likeActivity = likeActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

        if (CollectionUtils.isEmpty(likeActivity.likeList)) {
            likeActivity.handler.sendEmptyMessage(0);
        } else {
            likeActivity.getLike();
        }
    }
}
