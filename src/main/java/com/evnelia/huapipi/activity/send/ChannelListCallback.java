/*
 * Loads the channel list for SendTalkActivity. The parsed ChannelPage is stored in labelAdapter
 * before its status is checked. The result reaches handler as message 30 on success, or as message
 * 31 on an error reply or a failed request. In SendTalkHandler, message 30 builds the
 * LabelSelector from the rows of labelAdapter.
 */
package com.evnelia.huapipi.activity.send;

import com.evnelia.huapipi.model.ChannelPage;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class ChannelListCallback extends JsonResponseHandler {
    ChannelListCallback(SendTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable arg0, String arg1) {
        super.onFailure(arg0, arg1);
        activity.handler.sendEmptyMessage(31);
    }

    @Override
    public void onSuccess(String arg0) {
        super.onSuccess(arg0);
        activity.labelAdapter = ApiReportUtils.parseObject(arg0,
                ChannelPage.class,
                "http://api.sketchpad.example/channel/v2/list");
        if (activity.labelAdapter.isSuccess()) {
            activity.handler.sendEmptyMessage(30);
        } else {
            activity.handler.sendEmptyMessage(31);
        }
    }

    final SendTalkActivity activity;
}
