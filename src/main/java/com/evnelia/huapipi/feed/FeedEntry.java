/*
 * Mutable bean for one entry with its owner id, counters, links, a version and a list of
 * DynamicItem objects. Every getter returns the stored value unchanged and every setter overwrites
 * it, with no checks and no derived values. The list is kept by reference, so later changes a
 * caller makes to it show through getDynamicList.
 */
package com.evnelia.huapipi.feed;

import com.evnelia.huapipi.model.WorkItem;

import java.util.List;

public class FeedEntry {
	/**
	 * This field is public, like DynamicItem.content, so code can set it directly without going
	 * through setContent.
	 */
	public WorkItem content;
	private String suffix;
	private int id;
	private int uid;// 功能：所属用户ID
	private long fid;
	private String name;
	private String ftype;
	/**
	 * This is an int, not a boolean, and the class places no limit on its value.
	 */
	private int isGroup;
	private int follow;// 用户是否已关注
	private int fans;
	private int likeIn;
	private int likes;
	/**
	 * It stays null until setDynamicList is called, so callers must handle null before iterating
	 * it.
	 */
	private List<DynamicItem> dynamicList;
	private int perms;
	private String channelName;
	private String webUrl;// web访问url
	/**
	 * ver is held as a long, like fid and updateTime, while id and uid are int, so only the long
	 * fields can hold values past the int range.
	 */
	private long ver;
	private String url;
	private int status;
	private long updateTime;

	public String getChannelName() {
		return channelName;
	}

	public WorkItem getContent() {
		return content;
	}

	public List<DynamicItem> getDynamicList() {
		return dynamicList;
	}

	public int getFans() {
		return fans;
	}

	public long getFid() {
		return fid;
	}

	public int getFollow() {
		return follow;
	}

	public String getFtype() {
		return ftype;
	}

	public int getId() {
		return id;
	}

	public int getIsGroup() {
		return isGroup;
	}

	public int getLikeIn() {
		return likeIn;
	}

	public int getLikes() {
		return likes;
	}

	public String getName() {
		return name;
	}

	public int getPerms() {
		return perms;
	}

	public int getStatus() {
		return status;
	}

	public String getSuffix() {
		return suffix;
	}

	public int getUid() {
		return uid;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public String getUrl() {
		return url;
	}

	public long getVer() {
		return ver;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setContent(WorkItem content) {
		this.content = content;
	}

	/**
	 * This stores the caller's list instance itself, not a copy. Edits made to that list later
	 * show up in this entry.
	 */
	public void setDynamicList(List<DynamicItem> dynamicList) {
		this.dynamicList = dynamicList;
	}

	public void setFans(int fans) {
		this.fans = fans;
	}

	public void setFid(long fid) {
		this.fid = fid;
	}

	public void setFollow(int follow) {
		this.follow = follow;
	}

	public void setFtype(String ftype) {
		this.ftype = ftype;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsGroup(int isGroup) {
		this.isGroup = isGroup;
	}

	public void setLikeIn(int likeIn) {
		this.likeIn = likeIn;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPerms(int perms) {
		this.perms = perms;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVer(long ver) {
		this.ver = ver;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

}
