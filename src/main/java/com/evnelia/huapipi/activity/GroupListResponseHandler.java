/*
 * Parses a group-list reply and files its rows into BasicGroupListActivity's collections, then
 * posts a code to the handler. For non-search actions, groups are split by status into hotList and
 * myList, nameList and groupedResults are rebuilt, and 28 is sent. For "search", resultList is
 * replaced and 30 is sent. Each successful non-empty page moves activity.version to the last row's
 * ver, which GroupListRefreshListener uses as its cursor.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.group.GroupSummary;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.pipi.android.api.ApiResponse;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

class GroupListResponseHandler extends JsonResponseHandler {

    GroupListResponseHandler(BasicGroupListActivity activity, String action) {
        this.activity = activity;
        // The action is kept as keyword; only the value "search" changes which lists are filled
        // and which codes are sent.
        this.keyword = action;
    }

    final BasicGroupListActivity activity;

    private final String keyword;

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // A failed request sends 31 for a search and 29 for other actions, matching the handler's
        // search and network cases.
        activity.handler.sendEmptyMessage(StringUtils.equals("search", keyword) ? 31 : 29);
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        // GroupListTypeReference keeps the full generic type ApiResponse<GroupSummary>, so
        // fastjson builds each row as a GroupSummary.
        ApiResponse<GroupSummary> result = ApiReportUtils.parseObject(content, new GroupListTypeReference(this), "http://api.artboard.example/paintings/list/");
        if (result.isSuccess() && CollectionUtils.isNotEmpty(result.getRows())) {
            if (!StringUtils.equals("search", keyword)) {
                // groupedResults and nameList are rebuilt on every page. hotList and myList are
                // cleared only when the cursor is 0, so later pages append to them.
                activity.groupedResults.clear();
                activity.nameList.clear();
                if (activity.version == 0L) {
                    activity.hotList.clear();
                    activity.myList.clear();
                }
                for (GroupSummary group : result.getRows()) {
                    // Status 2 goes to hotList; every other status goes to myList.
                    if (group.getStatus() == 2) {
                        activity.hotList.add(group);
                    } else {
                        activity.myList.add(group);
                    }
                }
                // Headers are rebuilt on every page, one for each non-empty list, and hotList is
                // shown only under its own header, so no header is duplicated, missing or over
                // another list.
                if (CollectionUtils.isNotEmpty(activity.hotList)) {
                    activity.nameList.add("推荐小组");
                    activity.groupedResults.add(activity.hotList);
                }
                if (CollectionUtils.isNotEmpty(activity.myList)) {
                    activity.nameList.add("热门小组");
                }
                activity.groupedResults.add(activity.myList);
                activity.handler.sendEmptyMessage(28);
            } else {
                // Each search assigns a fresh list, so results from earlier searches never mix
                // with new ones.
                activity.resultList = new ArrayList<>();
                activity.resultList.addAll(result.getRows());
                activity.handler.sendEmptyMessage(30);
            }
            // For example, rows with ver 50, 42 and 37 set version to 37. Search pages move the
            // cursor as well.
            activity.version = result.getRows().get(result.getRows().size() - 1).getVer();
        } else {
            // A successful reply with no rows sends 31 for a search and 8 otherwise; code 8 shows
            // the no-group screen or a toast.
            activity.handler.sendEmptyMessage(StringUtils.equals("search", keyword) ? 31 : 8);
        }
    }
}
