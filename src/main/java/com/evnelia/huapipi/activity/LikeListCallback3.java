/*
 * Handles the JSON reply to a like-list request for one album entry. A successful reply with a
 * non-null like-uid list replaces that entry's like data and merges the reply's user map into the
 * shared contents map. Every success reply then posts message 11 to the activity's handler, while
 * failures do nothing.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.model.InteractionInfo;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class LikeListCallback3 extends JsonResponseHandler {
    final AlbumLikeCallback host;
    /**
     * Index into albumList that is read when the reply arrives, so it must still be in range then.
     */
    private final int position;

    LikeListCallback3(AlbumLikeCallback host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onFailure(Throwable error, String content) {
    }
    @Override
    public void onSuccess(String content) {
        InteractionInfo response = ApiReportUtils.parseObject(content, InteractionInfo.class, "http://api.paintapp.example/like/v3/smallList/");
        if (response.isSuccess() && response.getLikeUids() != null) {
            // Empties the entry's old uid list before the new values are applied.
            if (CollectionUtils.isNotEmpty(host.albumActivity.albumList.get(position).getLikeUids())) {
                host.albumActivity.albumList.get(position).getLikeUids().clear();
            }
            host.albumActivity.albumList.get(position).setLikeMore(response.getLikeIn(), response.getLikes(), response.getLikeUids());
            host.albumActivity.contents.putAll(response.getUserMap());
        }
        host.albumActivity.handler.sendEmptyMessage(11);
    }
}
