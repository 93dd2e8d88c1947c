/*
 * A data holder for one row of a notice page, bound by field name and resolved against the page's
 * ref map.
 */
package com.evnelia.huapipi.model.entity.message;

import com.evnelia.huapipi.feed.model.UserInfo2;

/**
 * One like or comment notice. type 1 refers to a comment (commentId), other types to a work
 * (workId); both ids are keys of CommentPage.ref. author is the user who acted.
 */
public class CommentEntry {
	private int id;
	private int type;
	/**
	 * The ids are strings, like the keys of CommentPage.ref, so they can be looked up without
	 * conversion. Whichever id the type does not use may be null.
	 */
	private String commentId;
	private String workId;
	private UserInfo2 author;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getWorkId() {
		return workId;
	}

	public void setWorkId(String workId) {
		this.workId = workId;
	}

	public UserInfo2 getAuthor() {
		return author;
	}

	public void setAuthor(UserInfo2 author) {
		this.author = author;
	}
}
