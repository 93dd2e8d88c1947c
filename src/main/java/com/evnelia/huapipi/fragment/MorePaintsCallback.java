/*
 * Merges the next page of the feed into DynamicBasicFragment. On success with rows, it adds unseen
 * tags, appends the rows, merges users and sends message 5; an empty page sends 8 and a failure
 * sends 4. Every path without new rows decrements page, undoing the increment done by getMoreData.
 */
package com.evnelia.huapipi.fragment;

import com.evnelia.huapipi.feed.model.DynamicFeed;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.feed.tag.TagEntry;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

import org.apache.commons.lang3.StringUtils;

class MorePaintsCallback extends JsonResponseHandler {
  final DynamicBasicFragment fragment;

  MorePaintsCallback(DynamicBasicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFailure(Throwable error, String content) {
    super.onFailure(error, content);
    // For example, with page 2 loaded a pull-up asks for page 3; if that fails, page drops back to
    // 2, so the next pull asks for 3 again.
    fragment.page--;
    fragment.handler.sendEmptyMessage(4);
  }

  @Override
  public void onSuccess(int statusCode, String content) {
    DynamicFeed info = ApiReportUtils.parseObject(content, DynamicFeed.class,"http://api.doodlefeed.example/paintings/list/");

    if (info.isSuccess()) {
      if (CollectionUtils.isNotEmpty(info.getRows())) {

        if (CollectionUtils.isNotEmpty(info.getTags())) {
          for (TagEntry t : info.getTags()) {
            // A tag key already present keeps its first value.
            if (!fragment.tags.containsKey(t.getK())) {
              fragment.tags.put(t.getK(), t.getV());
            }
          }
        }
        fragment.paintings.addAll(info.getRows());
        // keep known users unless the stored entry has no nickname
        for (UserInfo2 u : info.getUsers()) {
          if (!fragment.users.containsKey(u.getUid())) {
            fragment.users.put(u.getUid(), u);
          } else {

            if (StringUtils.isBlank(fragment.users.get(u.getUid()).getNickname())) {
              fragment.users.put(u.getUid(), u);
            }
          }
        }

        fragment.handler.sendEmptyMessage(5);
      } else {
        fragment.page--;
        fragment.handler.sendEmptyMessage(8);
      }
    } else {
      fragment.page--;
      fragment.handler.sendEmptyMessage(4);
    }
  }
}
