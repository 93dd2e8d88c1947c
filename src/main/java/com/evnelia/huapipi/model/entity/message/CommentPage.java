/*
 * A data holder for one page of notices. rows and ref are linked by string ids, so a row whose id
 * has no key in ref has nothing to resolve to.
 */
package com.evnelia.huapipi.model.entity.message;

import com.evnelia.huapipi.comment.CommentItem;
import com.evnelia.huapipi.feed.model.UserInfo2;

import java.util.List;
import java.util.Map;

/**
 * Reply of messagev2/unread/like and /comment: the notices (rows), the comments and works they
 * refer to by id (ref) and the signed-in user (userData).
 */
public class CommentPage {
	private List<CommentEntry> rows;
	/**
	 * Keyed by the same strings that CommentEntry holds in commentId or workId.
	 */
	private Map<String, CommentItem> ref;
	private UserInfo2 userData;

	public List<CommentEntry> getRows() {
		return rows;
	}

	public void setRows(List<CommentEntry> rows) {
		this.rows = rows;
	}

	public Map<String, CommentItem> getRef() {
		return ref;
	}

	public void setRef(Map<String, CommentItem> ref) {
		this.ref = ref;
	}

	public UserInfo2 getUserData() {
		return userData;
	}

	public void setUserData(UserInfo2 userData) {
		this.userData = userData;
	}
}
