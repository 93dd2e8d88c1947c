/*
 * Handles the reply to a like-list request for one FriendActivity feed item. When the parsed reply
 * reports success and carries a like uid list, it replaces that item's comments and like data and
 * merges the returned users into the activity's shared uid-keyed user map. onSuccess then posts
 * message 28 to the activity's handler, while onFailure does nothing.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.model.InteractionInfo;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

import org.apache.commons.lang3.StringUtils;

class CommentLoadCallback extends JsonResponseHandler {
    final FriendActivity activity;
    /**
     * Index into activity.feedList, read without a bounds check, so the item must still be at this
     * index when the reply arrives.
     */
    private final int position;

    CommentLoadCallback(FriendActivity friendActivity, int position) {
        activity = friendActivity;
        this.position = position;
    }

    @Override
    public void onFailure(Throwable error, String content) {
    }

    @Override
    public void onSuccess(String response) {
        InteractionInfo interactionInfo = ApiReportUtils.parseObject(response, InteractionInfo.class, "http://api.sketchpad.example/like/v3/smallList/");
        if (interactionInfo.isSuccess() &&
                interactionInfo.getLikeUids() != null) {
            // Empties the item's current like uid list in place before the new like data is set.
            if (CollectionUtils.isNotEmpty(activity.feedList.get(position).getLikeUids())) {
                activity.feedList.get(position).getLikeUids().clear();
            }
            activity.feedList.get(position).setComments(interactionInfo.getComments());
            activity.feedList.get(position).setLikeMore(interactionInfo.getLikeIn(), interactionInfo.getLikes(), interactionInfo.getLikeUids());
            for (UserInfo2 userInfo : interactionInfo.getUsers()) {
                // A user already in the map is replaced only when its stored nickname is blank
                // (null, empty or whitespace); a new uid is always added. Example: stored nickname
                // "" is replaced, "Ann" is kept.
                if (activity.itemMap.containsKey(userInfo.getUid())) {
                    if (!StringUtils.isBlank(activity.itemMap.get(userInfo.getUid()).getNickname()))
                        continue;
                    activity.itemMap.put(userInfo.getUid(), userInfo);
                    continue;
                }
                activity.itemMap.put(userInfo.getUid(), userInfo);
            }
        }
        // Sent even when the reply is not a success, so the activity is notified either way.
        activity.handler.sendEmptyMessage(28);
    }
}
