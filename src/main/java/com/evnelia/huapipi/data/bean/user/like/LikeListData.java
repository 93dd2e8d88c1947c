/*
 * Wraps one parse: the constructor turns the JSON answer into a UserPage through ApiReportUtils
 * and copies out its rows and ver; after that there are only getters.
 */
package com.evnelia.huapipi.data.bean.user.like;

import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.feed.model.page.UserPage;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

import org.json.JSONObject;

import java.util.List;

/**
 * A page of users (a work's likers or recommended users) read from the answer's rows and ver.
 * url only labels the report of an answer that cannot be read; such an answer gives no rows and
 * no ver.
 */
public class LikeListData {
	private List<UserInfo2> rows;
	private Long ver;

	public LikeListData(JSONObject response, String targetUid, String url) {
		UserPage page = ApiReportUtils.parseObject(String.valueOf(response), UserPage.class, url);
		// When parsing gives null, rows and ver remain null, so callers must handle null from both
		// getters.
		if (page != null) {
			rows = page.getRows();
			ver = page.getVer();
		}
	}

	public List<UserInfo2> getRows() {
		return rows;
	}

	public Long getVer() {
		return ver;
	}
}
