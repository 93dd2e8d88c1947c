package com.evnelia.huapipi.feed;

import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.feed.model.UserList;
import com.evnelia.huapipi.original.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedList extends UserList {
	private List<FeedRef> rows;
	// 功能：对应feed相关用户列表
	private List<UserInfo2> users3;
	private int total;

	/**
	 * users3 starts as an empty list, so gettDatas never returns null.
	 */
	public FeedList() {
		this.users3 = new ArrayList<UserInfo2>();
	}

	public List<FeedRef> getRows() {
		return rows;
	}

	public int getTotal() {
		return total;
	}

	/**
	 * Looks up each row's user by uid and appends it in row order. The list is cleared first, so
	 * each call rebuilds it from the current rows.
	 */
	public List<UserInfo2> gettDatas() {
		users3.clear();
		if (CollectionUtils.isNotEmpty(getRows())) {
			for (FeedRef fr : getRows()) {
				UserInfo2 uInfo2 = getUserMap().get(fr.getUid());
				users3.add(uInfo2);
			}
		}
		return users3;
	}

	public void setRows(List<FeedRef> rows) {
		this.rows = rows;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
