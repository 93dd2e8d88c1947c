/*
 * Runs SendTalkActivity's UI reactions to background results that arrive as messages.
 * SaveTalkCallback sends 28 and 29, and ChannelListCallback sends 30. Each case reads state that
 * its callback stored on the activity before sending: apiClient for 28 and labelAdapter for 30.
 */
package com.evnelia.huapipi.activity.send;

import android.os.Handler;
import android.os.Message;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.LabelSelector;

class SendTalkHandler extends Handler {
    final SendTalkActivity activity;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 28: // 发送成功
                // sendButton is re-enabled in both outcomes, so a post that fails can be sent
                // again.
                activity.sendButton.setClickable(true);
                if (activity.apiClient.isSuccess()) {
                    AppState.brushSize = 1;
                    AppState.refreshTalkFlag = 1;
                    ToastHelper.showBasicToast(
                            "发布成功", activity.toast,
                            activity);
                    activity.finish();
                    activity.overridePendingTransition(R.anim.hold,
                            R.anim.top_out);
                } else {
                    ToastHelper.showBasicToast(
                            "发送失败", activity.toast,
                            activity);
                }
                break;
            case 29: // 发送失败
                activity.sendButton.setClickable(true);
                ToastHelper.showBasicToast(
                        "发送失败", activity.toast,
                        activity);
                break;
            case 30:
                // The selector is built from the loaded channel rows and the activity's label
                // views, then stored in channelHolder before selectLabel() runs. labelAdapter must
                // already hold the parsed ChannelPage at this point.
                activity.channelHolder = new LabelSelector(activity,
                        activity.labelAdapter.getRows(),
                        activity.labelFlow,
                        activity.labelHintView,
                        activity.labelText,
                        activity.clearLabelLayout,
                        activity.clearTextLayout);
                activity.channelHolder.selectLabel();
                break;
        }
    }

    SendTalkHandler(SendTalkActivity activity) {
        this.activity = activity;
    }
}
