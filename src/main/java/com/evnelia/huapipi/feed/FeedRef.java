/*
 * Mutable bean for one row with a creation time, ids, a version and a related id. FeedList keeps
 * these as its rows and uses getUid on each one to look up that row's user in the user map.
 */
package com.evnelia.huapipi.feed;

public class FeedRef {
	private long createTime;
	private long id;
	private int uid;// 功能：用户id
	private long ver;
	private long relationId;

	public long getCreateTime() {
		return createTime;
	}

	public long getId() {
		return id;
	}

	public int getUid() {
		return uid;
	}

	public long getVer() {
		return ver;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setVer(long ver) {
		this.ver = ver;
	}

	public long getRelationId() {
		return relationId;
	}

	public void setRelationId(long relationId) {
		this.relationId = relationId;
	}
}
