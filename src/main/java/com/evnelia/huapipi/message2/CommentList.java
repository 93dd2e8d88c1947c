/*
 * Overrides getUsers and setUsers so that both read and write this class's own users2 field. On a
 * CommentList, users therefore go through users2, next to the CommentItem rows.
 */
package com.evnelia.huapipi.message2;

import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.feed.model.UserList;

import java.util.List;

public class CommentList extends UserList {
	private List<CommentItem> rows;
	private List<UserInfo2> users2;

	public List<CommentItem> getRows() {
		return rows;
	}

	@Override
	public List<UserInfo2> getUsers() {
		return users2;
	}

	public void setRows(List<CommentItem> rows) {
		this.rows = rows;
	}

	@Override
	public void setUsers(List<UserInfo2> users2) {
		this.users2 = users2;
	}
}
