/*
 * Parses one page of the friend painting feed and merges it into the friend activity's shared
 * state. Rows are appended to feedList, users are merged into itemMap and tags are added to
 * labelMap, then a message tells FriendHandler what to show. Success with rows sends 3, success
 * with no rows sends 8, and an unsuccessful result or a network failure sends 4.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.feed.model.DynamicFeed;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.feed.tag.TagEntry;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

import org.apache.commons.lang3.StringUtils;

class FriendListCallback extends JsonResponseHandler {
    final FriendActivity activity;

    FriendListCallback(FriendActivity friendActivity) {
        activity = friendActivity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.handler.sendEmptyMessage(4);
    }

    @Override
    public void onSuccess(int status, String response) {
        DynamicFeed feedList = ApiReportUtils.parseObject(response,
                DynamicFeed.class, "http://api.sketchpad.example/paintings/list/");
        if (feedList.isSuccess()) {
            if (CollectionUtils.isNotEmpty(feedList.getRows())) {
                // Rows are appended, not replaced, so a pull-down refresh must clear feedList
                // before asking again.
                activity.feedList.addAll(feedList.getRows());

                for (UserInfo2 userInfo : feedList.getUsers()) {
                    // An existing user entry survives only if its nickname is non-blank; entries
                    // with a blank nickname are replaced by the incoming one.
                    if (activity.itemMap.containsKey(userInfo.getUid())) {
                        if (!StringUtils.isBlank(activity.itemMap.get(userInfo.getUid()).getNickname())) continue;
                        activity.itemMap.put(userInfo.getUid(), userInfo);
                        continue;
                    }
                    activity.itemMap.put(userInfo.getUid(), userInfo);
                }

                // Tags are taken only while labelMap is empty, so later pages cannot change the
                // labels, and an existing key is never overwritten.
                if (CollectionUtils.isNotEmpty(feedList.getTags()) && activity.labelMap.size() <= 0) {
                    for (TagEntry tag : feedList.getTags()) {
                        if (!activity.labelMap.containsKey(tag.getK())) {
                            activity.labelMap.put(tag.getK(), tag.getV());
                        }
                    }
                }

                activity.handler.sendEmptyMessage(3);
            } else {
                activity.handler.sendEmptyMessage(8);
            }
        } else {
            activity.handler.sendEmptyMessage(4);
        }
    }
}
