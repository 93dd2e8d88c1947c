/*
 * Handles the reply to a like-list request for one feed item, reached through a LikeCallback
 * owner's activity. On a successful reply with a like uid list, it resets only that item's like
 * data, leaving comments untouched. It also merges returned users into the activity's uid-keyed
 * user map. Both success and failure post message 11 to the handler.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.model.InteractionInfo;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

import org.apache.commons.lang3.StringUtils;

class LikeListCallback extends JsonResponseHandler {
    final LikeCallback owner;
    private final int position;

    LikeListCallback(LikeCallback theAdapter, int position) {
        owner = theAdapter;
        this.position = position;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // Failure posts the same message as success, so the handler runs one path whatever the
        // outcome.
        owner.activity.handler.sendEmptyMessage(11);
    }

    @Override
    public void onSuccess(String response) {
        InteractionInfo interactionInfo = ApiReportUtils.parseObject(
                response, InteractionInfo.class, "http://api.sketchpad.example/like/v3/smallList/");
        if (interactionInfo.isSuccess() &&
                interactionInfo.getLikeUids() != null) {
            if (CollectionUtils.isNotEmpty(owner.activity.feedList.get(position).getLikeUids())) {
                owner.activity.feedList.get(position).getLikeUids().clear();
            }
            // Only like data is set here; comments remain as they were.
            owner.activity.feedList.get(position).setLikeMore(interactionInfo.getLikeIn(), interactionInfo.getLikes(), interactionInfo.getLikeUids());
            for (UserInfo2 userInfo : interactionInfo.getUsers()) {
                // An existing entry is replaced only if its nickname is blank; new uids are always
                // added.
                if (owner.activity.itemMap.containsKey(userInfo.getUid())) {
                    if (!StringUtils.isBlank(owner.activity.itemMap.get(userInfo.getUid()).getNickname()))
                        continue;
                    owner.activity.itemMap.put(userInfo.getUid(), userInfo);
                    continue;
                }
                owner.activity.itemMap.put(userInfo.getUid(), userInfo);
            }
        }
        // Sent whether or not the reply was a success.
        owner.activity.handler.sendEmptyMessage(11);
    }
}
