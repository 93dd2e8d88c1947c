/*
 * A data holder for one page of followers. rows holds the entries as FeedRef and data holds the
 * page-level FansInfo; each is null when its key is missing.
 */
package com.evnelia.huapipi.model.entity.fans;

import com.evnelia.huapipi.account.profile.FansInfo;
import com.evnelia.huapipi.feed.FeedRef;

import java.util.List;

/**
 * A page of user/fans in the older reply form: the follow rows and, in data, the ver of the page.
 */
public class FansPage {
	private List<FeedRef> rows;
	private FansInfo data;

	public List<FeedRef> getRows() {
		return rows;
	}

	public void setRows(List<FeedRef> rows) {
		this.rows = rows;
	}

	public FansInfo getData() {
		return data;
	}

	public void setData(FansInfo data) {
		this.data = data;
	}
}
