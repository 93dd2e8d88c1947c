/*
 * Fills DynamicBasicFragment after a first-page request. A successful reply with rows adds unseen
 * tags and appends banners, rows and users, then sends message 3; success without rows sends 8,
 * and any failure sends 4.
 */
package com.evnelia.huapipi.fragment;

import com.evnelia.huapipi.feed.model.DynamicFeed;
import com.evnelia.huapipi.feed.tag.TagEntry;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class PaintsListCallback extends JsonResponseHandler {
  final DynamicBasicFragment	fragment;

  PaintsListCallback(DynamicBasicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFailure(Throwable error, String content) {
    super.onFailure(error, content);
    fragment.handler.sendEmptyMessage(4);
  }

  @Override
  public void onSuccess(int statusCode, String content) {
    DynamicFeed info = ApiReportUtils.parseObject(content, DynamicFeed.class,"http://api.doodlefeed.example/paintings/list/");
    if (info.isSuccess()) {
      if (CollectionUtils.isNotEmpty(info.getRows())) {

        if (CollectionUtils.isNotEmpty(info.getTags())) {
          for (TagEntry t : info.getTags()) {
            if (!fragment.tags.containsKey(t.getK())) {
              fragment.tags.put(t.getK(), t.getV());
            }
          }
        }
        if (CollectionUtils.isNotEmpty(info.getBannerList())) {
          fragment.banners.addAll(info.getBannerList());
        }
        // Rows and banners are appended, not replaced, so the lists hold only this page only if
        // they were empty beforehand; users from the reply overwrite entries with the same uid.
        fragment.paintings.addAll(info.getRows());
        fragment.users.putAll(info.getUserMap());
        fragment.handler.sendEmptyMessage(3);
      } else {
        fragment.handler.sendEmptyMessage(8);
      }
    } else {
      fragment.handler.sendEmptyMessage(4);
    }
  }
}
