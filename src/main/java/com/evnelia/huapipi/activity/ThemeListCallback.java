/*
 * Receives the channel list for AllThemeActivity and parses it with PicListTypeRef into
 * activity.channelResult. It then switches to the UI thread to show the list on a successful
 * result, or the empty view on an unsuccessful result or a failed call.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

/**
 * ThemeListCallback - AllThemeActivity 内部 Handler
 *
 */
class ThemeListCallback extends JsonResponseHandler {
    final AllThemeActivity activity;

    ThemeListCallback(AllThemeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, String s) {
        super.onFailure(t, s);
        this.activity.runOnUiThread(new ShowEmptyRunnable(this));
    }

    /**
     * This overrides the onSuccess variant without a status code.
     */
    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        this.activity.channelResult = ApiReportUtils.parseObject(
                response, new PicListTypeRef(this), "http://api.doodle.example/channel/my/list");
        if (this.activity.channelResult.isSuccess()) {
            this.activity.runOnUiThread(new ProDetailShowListRunnable(this));
        } else {
            this.activity.runOnUiThread(new ProDetailShowEmptyRunnable(this));
        }
    }
}
