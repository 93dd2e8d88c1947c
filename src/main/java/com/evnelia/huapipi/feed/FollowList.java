/*
 * Extends UserList with a list of Integer follows and a list of FeedEntry rows. Both lists are
 * stored and returned by reference, without copying or checks.
 */
package com.evnelia.huapipi.feed;

import com.evnelia.huapipi.feed.model.UserList;

import java.util.List;

public class FollowList extends UserList {
	private List<Integer> follows;
	private List<FeedEntry> rows;

	public List<Integer> getFollows() {
		return follows;
	}

	public List<FeedEntry> getRows() {
		return rows;
	}

	public void setFollows(List<Integer> follows) {
		this.follows = follows;
	}

	public void setRows(List<FeedEntry> rows) {
		this.rows = rows;
	}
}
