/*
 * Plain data holder with a getter and setter per field and no logic; unset fields keep Java
 * defaults, 0 for uid and likeIn and null for url, oneWord and props.
 */
package com.evnelia.huapipi.data.bean.work;

import com.evnelia.huapipi.feed.model.UserInfo2;

/**
 * A traced work as paintings/detail/tracing returns it: the work's owner (uid), its picture (url)
 * and caption (oneWord), whether the viewer likes it (likeIn 1) and the owner's profile (props).
 */
public class WorkDetail {
	private int uid;
	private String url;
	private String oneWord;
	private int likeIn;
	/**
	 * props holds a whole UserInfo2 object.
	 */
	private UserInfo2 props;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getOneWord() {
		return oneWord;
	}

	public void setOneWord(String oneWord) {
		this.oneWord = oneWord;
	}

	public int getLikeIn() {
		return likeIn;
	}

	public void setLikeIn(int likeIn) {
		this.likeIn = likeIn;
	}

	public UserInfo2 getProps() {
		return props;
	}

	public void setProps(UserInfo2 props) {
		this.props = props;
	}
}
