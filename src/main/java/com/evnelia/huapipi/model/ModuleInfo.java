/*
 * Data holder for one module: name, type, style, url, logo, descr and androidDownload strings, the
 * id, uid and ver numbers, and datas, a list of FeedItem. Its accessors store and return fields
 * unchanged.
 */
package com.evnelia.huapipi.model;

import java.util.List;

public class ModuleInfo {
	private String androidDownload;
	/**
	 * datas, type, name, id, style and url are public; the remaining fields are private and
	 * reached only through accessors.
	 */
	public List<FeedItem> datas;
	public String type;
	public String name;
	/**
	 * id is a long while uid is an int.
	 */
	public long id;
	private String descr;
	public String style;
	private int uid;
	public String url;
	private String logo;
	private long ver;

	public String getAndroidDownload() {
		return androidDownload;
	}

	/**
	 * Returns the stored list rather than a copy, so changes a caller makes alter this module's
	 * datas; it is null until set.
	 */
	public List<FeedItem> getDatas() {
		return datas;
	}

	public String getDescr() {
		return descr;
	}

	public long getId() {
		return id;
	}

	public String getLogo() {
		return logo;
	}

	public String getName() {
		return name;
	}

	public String getStyle() {
		return style;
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

	public long getVer() {
		return ver;
	}

	public void setAndroidDownload(String androidDownload) {
		this.androidDownload = androidDownload;
	}

	public void setDatas(List<FeedItem> datas) {
		this.datas = datas;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStyle(String style) {
		this.style = style;
	}
	public void setType(String type) {
		this.type = type;
	}	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVer(long ver) {
		this.ver = ver;
	}

}
