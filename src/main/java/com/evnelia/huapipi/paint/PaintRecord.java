/*
 * Holds the full record of one paint, as carried inside PaintDetail, with the uid, ypid, source,
 * pid, type and vcode fields, final and temporary URLs, a temporary id, a stroke count, a version,
 * and creation and update times. It only stores and returns values.
 */
package com.evnelia.huapipi.paint;

/**
 * paint info
 */
public class PaintRecord {
	/**
	 * uid, ypid, pid, tempId and strokes are ints, while ver and the two time fields are longs.
	 */
	private int uid;
	private int ypid;
	private String from;// 来源
	private int pid;// 一级画种ID
	private String type;// -绘画类型编码
	private String vcode;// 验证码
	private String url;
	/**
	 * tempUrl and tempId sit beside url with no link enforced between them; each one is set on its
	 * own.
	 */
	private String tempUrl;
	/**
	 * mUpdateTime and mCreateTime each have two accessor pairs, one with a capital M and one with
	 * a lower-case m, and both pairs read and write the same field, so they can never disagree.
	 */
	private long mUpdateTime;
	private long mCreateTime;

	private int tempId;

	private int strokes;

	private long ver;

	public String getFrom() {
		return from;
	}

	public long getMCreateTime() {
		return mCreateTime;
	}

	public long getMUpdateTime() {
		return mUpdateTime;
	}

	public int getPid() {
		return pid;
	}

	public int getStrokes() {
		return strokes;
	}

	public int getTempId() {
		return tempId;
	}

	public String getTempUrl() {
		return tempUrl;
	}

	public String getType() {
		return type;
	}

	public int getUid() {
		return uid;
	}

	public String getUrl() {
		return url;
	}

	public String getVcode() {
		return vcode;
	}

	public long getVer() {
		return ver;
	}

	public int getYpid() {
		return ypid;
	}

	/**
	 * This is the same field that getMCreateTime returns; the lower-case-m name is a second
	 * accessor for it.
	 */
	public long getmCreateTime() {
		return mCreateTime;
	}

	/**
	 * This is the same field that getMUpdateTime returns.
	 */
	public long getmUpdateTime() {
		return mUpdateTime;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setMCreateTime(long mCreateTime) {
		this.mCreateTime = mCreateTime;
	}

	public void setMUpdateTime(long mUpdateTime) {
		this.mUpdateTime = mUpdateTime;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setStrokes(int strokes) {
		this.strokes = strokes;
	}

	public void setTempId(int tempId) {
		this.tempId = tempId;
	}

	public void setTempUrl(String tempUrl) {
		this.tempUrl = tempUrl;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVcode(String vcode) {
		this.vcode = vcode;
	}

	public void setVer(long ver) {
		this.ver = ver;
	}

	public void setYpid(int ypid) {
		this.ypid = ypid;
	}

	/**
	 * This writes the same field as setMCreateTime, so whichever setter runs last wins.
	 */
	public void setmCreateTime(long mCreateTime) {
		this.mCreateTime = mCreateTime;
	}

	/**
	 * This writes the same field as setMUpdateTime, so whichever setter runs last wins.
	 */
	public void setmUpdateTime(long mUpdateTime) {
		this.mUpdateTime = mUpdateTime;
	}
	
}
