/*
 * Plain mutable bean for one item: a nested WorkItem, numeric ids, a type string and two URLs.
 * Each private field is read and written only through its getter and setter, and no value is
 * checked.
 */
package com.evnelia.huapipi.feed;

import com.evnelia.huapipi.model.WorkItem;

public class DynamicItem {
	/**
	 * This field is public, unlike the rest, so callers can assign it directly as well as through
	 * setContent.
	 */
	public WorkItem content;
	private long did;
	private long id;
	private String ftype;
	private int uid;
	private String url;
	private String webUrl;

	public WorkItem getContent() {
		return content;
	}

	public long getDid() {
		return did;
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

	public String getUrl() {
		return url;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setContent(WorkItem content) {
		this.content = content;
	}

	public void setDid(long did) {
		this.did = did;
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

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}
}
