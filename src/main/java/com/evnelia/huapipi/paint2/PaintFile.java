/*
 * Describes one file with a type, a stroke count and a URL. It also holds pid and path, which
 * fastjson leaves out when serializing because they are marked serialize = false.
 */
package com.evnelia.huapipi.paint2;

import com.alibaba.fastjson.annotation.JSONField;

public class PaintFile {
	private String type;
	private int strokes;
	private String url;
	@JSONField(serialize = false)
	private int pid;
	@JSONField(serialize = false)
	private String path;

	/**
	 * This no-argument constructor leaves every field at its default (null or 0), so the object
	 * can be built empty and filled through setters.
	 */
	public PaintFile() {
	}

	public PaintFile(int pid, String type, int strokes, String url, String path) {
		this.pid = pid;
		this.type = type;
		this.strokes = strokes;
		this.url = url;
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public int getPid() {
		return pid;
	}

	public int getStrokes() {
		return strokes;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setStrokes(int strokes) {
		this.strokes = strokes;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
