/*
 * Mutable record holding ids, timestamps, a status, a stroke count and a list of PaintFile
 * entries. deviceId and uid are marked serialize = false, so fastjson leaves them out of output
 * while the other fields are written. addPaintFiles appends to whatever list setPaintFiles stored
 * and never creates one itself.
 */
package com.evnelia.huapipi.paint2;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class PaintRecord {
	@JSONField(serialize = false)
	private int deviceId;
	private int pid;
	private int tempId;
	@JSONField(serialize = false)
	private int uid;
	private String from;
	private String tempUrl;
	/**
	 * createTime and updateTime are boxed Long and may be null. mobileTime is a primitive long
	 * that defaults to zero.
	 */
	private Long createTime;
	private long mobileTime;
	private List<PaintFile> paintFiles;
	private String status;
	private int strokes;
	private Long updateTime;
	private long ver;
	private String type;

	/**
	 * setPaintFiles must first store a non-null, modifiable list. paintFiles starts as null, so
	 * calling this earlier throws NullPointerException, and an unmodifiable list throws
	 * UnsupportedOperationException. The entry is added to the caller's list itself.
	 */
	public void addPaintFiles(PaintFile paintFile) {
		paintFiles.add(paintFile);
	}

	public Long getCreateTime() {
		return createTime;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public String getFrom() {
		return from;
	}

	public long getMobileTime() {
		return mobileTime;
	}

	public List<PaintFile> getPaintFiles() {
		return paintFiles;
	}

	public int getPid() {
		return pid;
	}

	public String getStatus() {
		return status;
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

	public Long getUpdateTime() {
		return updateTime;
	}

	public long getVer() {
		return ver;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setMobileTime(long mobileTime) {
		this.mobileTime = mobileTime;
	}

	public void setPaintFiles(List<PaintFile> paintFiles) {
		this.paintFiles = paintFiles;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	public void setVer(long ver) {
		this.ver = ver;
	}
}
