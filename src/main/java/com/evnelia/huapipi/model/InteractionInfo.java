/*
 * Extends UserList with comment and like data: comments and likes as counts, commentList of
 * CommentItem, likeIn, and likeUids as a list of Integer.
 */
package com.evnelia.huapipi.model;

import com.evnelia.huapipi.comment.CommentItem;
import com.evnelia.huapipi.feed.model.UserList;

import java.util.List;

public class InteractionInfo extends UserList {
	/**
	 * The counts are stored apart from the lists, and nothing here keeps them equal to the list
	 * sizes; for example, likes may be 5 while likeUids holds 2 entries.
	 */
	private int comments;
	private List<CommentItem> commentList;
	private int likeIn;
	/**
	 * Entries are boxed Integer, so the list may hold null values.
	 */
	private List<Integer> likeUids;
	private int likes;

	public List<CommentItem> getCommentList() {
		return commentList;
	}

	public int getComments() {
		return comments;
	}

	public int getLikeIn() {
		return likeIn;
	}

	public List<Integer> getLikeUids() {
		return likeUids;
	}

	public int getLikes() {
		return likes;
	}

	public void setCommentList(List<CommentItem> commentList) {
		this.commentList = commentList;
	}

	public void setComments(int comments) {
		this.comments = comments;
	}

	public void setLikeIn(int likeIn) {
		this.likeIn = likeIn;
	}

	public void setLikeUids(List<Integer> likeUids) {
		this.likeUids = likeUids;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

}
