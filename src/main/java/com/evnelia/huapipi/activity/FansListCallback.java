/*
 * Handles the first page of fans for MessFansActivity. A successful, non-empty reply becomes the
 * activity's fans list, its users are added to fansMap, and lastVersion is set from the last row.
 * Every other outcome, a network failure included, sends message 29 so FansHandler shows the empty
 * layout.
 */
package com.evnelia.huapipi.activity;

import com.alibaba.fastjson.JSON;
import com.evnelia.huapipi.feed.FeedList;
import com.evnelia.huapipi.feed.FeedRef;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;

import java.util.ArrayList;

class FansListCallback extends JsonResponseHandler {

    final MessFansActivity activity;

    FansListCallback(MessFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.handler.sendEmptyMessage(29);
    }

    @Override
    public void onSuccess(int status, String content) {
        super.onSuccess(status, content);
        activity.fansModel = JSON.parseObject(content, FeedList.class);
        if (activity.fansModel.isSuccess()) {
            activity.fans = new ArrayList<FeedRef>();
            // fans becomes the same list object as fansModel's rows, so a later addAll on fans
            // also grows fansModel.getRows().
            activity.fans = activity.fansModel.getRows();
            if (null != activity.fans && activity.fans.size() > 0) {
                activity.handler.sendEmptyMessage(28);
                if (activity.fansModel.getUsers() != null && activity.fansModel.getUsers().size() > 0) {
                    for (UserInfo2 tmp : activity.fansModel.getUsers()) {
                        // Keeps the first entry per uid, so a uid already in fansMap is not
                        // replaced.
                        if (!activity.fansMap.containsKey(tmp.getUid())) {
                            activity.fansMap.put(tmp.getUid(), tmp);
                        }
                    }
                }
                // Takes the id of the last row; for example, rows with ids 90, 85, 80 give
                // lastVersion 80.
                activity.lastVersion = activity.fansModel.getRows().get(activity.fansModel.getRows().size() - 1).getId();
            } else {
                activity.handler.sendEmptyMessage(29);
            }
        } else {
            activity.handler.sendEmptyMessage(29);
        }
    }
}
