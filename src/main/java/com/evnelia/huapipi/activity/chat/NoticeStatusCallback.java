/*
 * Handles the reply to a status request for the notice at a given list position. The body is read
 * as JSON for status, noticeStatus and msg, and those values are passed to NoticeStatusUpdateTask
 * on the UI thread. A network failure posts NoNetworkToastTask instead.
 */
package com.evnelia.huapipi.activity.chat;

import com.alibaba.fastjson.JSONObject;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;

/**
 * 更新各种消息的显示状态
 */
class NoticeStatusCallback extends JsonResponseHandler{
    final HxInviteNotifyActivity activity;

    private final int position;

    NoticeStatusCallback(HxInviteNotifyActivity activity, int position){
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onFailure(Throwable error, String content){
        super.onFailure(error, content);
        activity.runOnUiThread(new NoNetworkToastTask(this));
    }

    @Override
    public void onSuccess(int statusCode, String content){
        super.onSuccess(statusCode, content);
        // fastjson's getIntValue returns 0 for a missing key, and the update task treats 0 as
        // meaning there is no new notice status.
        JSONObject object = JSONObject.parseObject(content);
        final int status = object.getIntValue("status");
        final int noticeStatus = object.getIntValue("noticeStatus");
        final String message = object.getString("msg");

        activity.runOnUiThread(new NoticeStatusUpdateTask(this,status,noticeStatus,position,message));
    }
}
