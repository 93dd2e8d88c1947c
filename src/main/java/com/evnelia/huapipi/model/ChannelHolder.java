/*
 * Wraps one Channel in an ApiResult; the accessors are named for Channel while the field itself is
 * named model.
 */
package com.evnelia.huapipi.model;

import com.pipi.android.api.ApiResult;

public class ChannelHolder extends ApiResult {

    private Channel model;

    public Channel getChannel() {
        return model;
    }

    public void setChannel(Channel channel) {
        this.model = channel;
    }
}
