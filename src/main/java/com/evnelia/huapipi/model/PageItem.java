/*
 * Private-field data holder for one of the PageItem rows that ItemListResult returns. It holds the
 * ids id, pid and fuid, the strings plevel, ptype, url and webUrl, a status, a createTime and a
 * ver, each stored and returned unchanged.
 */
package com.evnelia.huapipi.model;

public class PageItem {
	private long createTime;
	private int fuid;
	/**
	 * id and fuid are ints while pid is a long.
	 */
	private int id;
	private long pid;
	private String plevel;
	private String ptype;
	/**
	 * status is a plain int; setStatus applies no range check.
	 */
	private int status;
	/**
	 * url and webUrl are separate fields, and neither setter touches the other.
	 */
	private String url;
	private long ver;
	private String webUrl;

	public long getCreateTime() {
		return createTime;
	}

	public int getFuid() {
		return fuid;
	}

	public int getId() {
		return id;
	}

	public long getPid() {
		return pid;
	}

	public String getPlevel() {
		return plevel;
	}

	public String getPtype() {
		return ptype;
	}

	public int getStatus() {
		return status;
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

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setFuid(int fuid) {
		this.fuid = fuid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPid(long pid) {
		this.pid = pid;
	}

	public void setPlevel(String plevel) {
		this.plevel = plevel;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

	public void setStatus(int status) {
		this.status = status;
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
