/*
 * Mutable holder for one feed entry, pairing a WorkItem in content with the identifiers ftype,
 * fid, id and uid and a webUrl.
 */
package com.evnelia.huapipi.model;

public class FeedItem {
	/**
	 * All fields are public, so direct writes and the setters change the same state; getContent
	 * returns the stored WorkItem itself, not a copy.
	 */
	public WorkItem content;
	public String ftype;
	public long fid;
	public long id;
	public int uid;

	public String webUrl;

	public WorkItem getContent() {
		return content;
	}

	public long getFid() {
		return fid;
	}

	public String getFtype() {
		return ftype;
	}

	public long getId() {
		return id;
	}

	public int getUid() {
		return uid;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setContent(WorkItem content) {
		this.content = content;
	}

	public void setFid(long fid) {
		this.fid = fid;
	}

	public void setFtype(String ftype) {
		this.ftype = ftype;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

}
