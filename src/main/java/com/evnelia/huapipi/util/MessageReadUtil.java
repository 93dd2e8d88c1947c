/*
 * Reports a message as read by posting the user id, device id, token and a version, through the
 * shared upload queue, to an endpoint built from the message id and user id.
 */
package com.evnelia.huapipi.util;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.RequestParams;

/**
 * 消息已读回执
 */
public class MessageReadUtil {
    public static void already(long version, String msgHUid) {
        RequestParams params = new RequestParams();
        params.put("uid", AppState.userId + "");
        params.put("deviceId", AppState.deviceId + "");
        params.put("atoken", AppState.userToken + "");
        params.put("ver", version + "");
        AppState.uploadQueue.post("https://api.sketchchat.example/message/v3/read/" + msgHUid + "/user/" + AppState.userId, params, new ReadReportCallback());
    }
}
