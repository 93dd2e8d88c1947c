/*
 * Handles a further page of fans. A successful, non-empty reply is appended to the activity's fans
 * list, its users are merged into fansMap, and message 20 is sent to redraw. An empty or failed
 * reply, or a network error, sends 21 for a no-more toast.
 */
package com.evnelia.huapipi.activity;

import com.alibaba.fastjson.JSON;
import com.evnelia.huapipi.feed.FeedList;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;

import java.util.HashMap;
import java.util.Map;

class FansMoreCallback extends JsonResponseHandler {
  final MessFansActivity activity;

  FansMoreCallback(MessFansActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(Throwable error, String content) {
    super.onFailure(error, content);
    activity.handler.sendEmptyMessage(21);
  }

  @Override
  public void onSuccess(int status, String content) {
    super.onSuccess(status, content);
    activity.followModel = JSON.parseObject(content, FeedList.class);
    if (activity.followModel.isSuccess()) {
      if (activity.followModel.getRows() != null && activity.followModel.getRows().size() > 0) {
        activity.fans.addAll(activity.followModel.getRows());
        // fansModel's rows are the fans list set by FansListCallback, so after the addAll above
        // their last row is the last row just appended.
        activity.lastVersion = activity.fansModel.getRows().get(activity.fansModel.getRows().size() - 1).getId();
        Map<Integer, UserInfo2> tmpMap = new HashMap<Integer, UserInfo2>();
        if (activity.followModel.getUsers() != null && activity.followModel.getUsers().size() > 0) {
          for (UserInfo2 tmp : activity.followModel.getUsers()) {
            // tmpMap keeps the first entry per uid within this page; putAll then overwrites any
            // matching uid already in fansMap.
            if (!tmpMap.containsKey(tmp.getUid())) {
              tmpMap.put(tmp.getUid(), tmp);
            }
          }
        }
        activity.fansMap.putAll(tmpMap);
        activity.handler.sendEmptyMessage(20);
      } else {
        activity.handler.sendEmptyMessage(21);
      }
    } else {
      activity.handler.sendEmptyMessage(21);
    }
  }
}
