/*
 * Extends ApiResult with six int counters. Each getter returns the last value set, or zero if its
 * setter was never called, because int fields default to 0.
 */
package com.evnelia.huapipi.message2;

import com.pipi.android.api.ApiResult;

public class NotifyCount extends ApiResult {
	private int ats;
	private int comments;// 评论
	private int notices;// 提醒数
	/**
	 * No comment names this counter. Like the other counters, it holds any int value, including a
	 * negative one.
	 */
	private int scrips;
	private int fans;
	private int likes;// 喜欢

	public int getAts() {
		return ats;
	}

	public int getComments() {
		return comments;
	}

	public int getFans() {
		return fans;
	}

	public int getLikes() {
		return likes;
	}

	public int getNotices() {
		return notices;
	}

	public int getScrips() {
		return scrips;
	}

	public void setAts(int ats) {
		this.ats = ats;
	}

	public void setComments(int comments) {
		this.comments = comments;
	}

	public void setFans(int fans) {
		this.fans = fans;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public void setNotices(int notices) {
		this.notices = notices;
	}

	public void setScrips(int scrips) {
		this.scrips = scrips;
	}
}
