/*
 * Private-field data holder that pairs a groupId and groupName with a request's content,
 * createTime, handleStatus and acceptType. It also holds fuid, name, sex, portrait and role, plus
 * an id and a ver. Every getter returns its field as stored, and every setter overwrites it
 * without validation.
 */
package com.evnelia.huapipi.model;

public class JoinRequest {
	/**
	 * createTime is a long kept as given; the class applies no unit or time zone to it.
	 */
	private long createTime;
	private String content;
	private String groupName;
	private String portrait;
	private String groupId;
	private String name;
	private int fuid;
	/**
	 * handleStatus and acceptType are plain ints with no enforced range, so any value passed to
	 * their setters is kept.
	 */
	private int handleStatus;
	/**
	 * id is an int while ver and createTime are longs, so an id beyond the int range cannot be
	 * held here.
	 */
	private int id;
	private String role;
	private long ver;
	private int sex;
	private int acceptType;

	public int getAcceptType() {
		return acceptType;
	}

	public String getContent() {
		return content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getFuid() {
		return fuid;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getHandleStatus() {
		return handleStatus;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPortrait() {
		return portrait;
	}

	public String getRole() {
		return role;
	}

	public int getSex() {
		return sex;
	}

	public long getVer() {
		return ver;
	}

	public void setAcceptType(int acceptType) {
		this.acceptType = acceptType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setFuid(int fuid) {
		this.fuid = fuid;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setHandleStatus(int handleStatus) {
		this.handleStatus = handleStatus;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setVer(long ver) {
		this.ver = ver;
	}

}
