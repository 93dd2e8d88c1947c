/*
 * Parses a paintings-list response into a DynamicFeed, merges it into the collections it shares
 * with AlbumActivity, and then posts a message code to the activity's handler. A failed request
 * and an unsuccessful result both send 4. A successful page with rows is merged and sends 3, and a
 * successful page with no rows sends 8.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.feed.tag.TagEntry;
import com.evnelia.huapipi.feed.model.DynamicFeed;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class AlbumResponseHandler extends JsonResponseHandler {
    AlbumResponseHandler(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    final AlbumActivity activity;

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.handler.sendEmptyMessage(4);
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);

        final DynamicFeed result = ApiReportUtils.parseObject(content, DynamicFeed.class, "http://api.artboard.example/paintings/list/");
        if (result.isSuccess()) {
            if (CollectionUtils.isNotEmpty(result.getRows())) {
                // Rows are appended, so each page adds to albumList. Entries from getUserMap
                // overwrite any equal keys already in contents.
                activity.albumList.addAll(result.getRows());
                activity.contents.putAll(result.getUserMap());
                if (CollectionUtils.isNotEmpty(result.getTags())) {
                    // Tags are copied only while titles is still empty, so the first page that
                    // carries tags fills it and later pages leave it alone. Within that page, the
                    // containsKey check keeps the first value of a repeated key.
                    if (activity.titles.size() <= 0) {
                        for (TagEntry entry : result.getTags()) {
                            if (!activity.titles.containsKey(entry.getK())) {
                                activity.titles.put(entry.getK(), entry.getV());
                            }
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
