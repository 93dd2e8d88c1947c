/*
 * Mutable bean for one comment record: ids, two user ids, two type strings, a status, a version
 * and URLs. Each setter only assigns its field and each getter only returns it.
 */
package com.evnelia.huapipi.message2;

public class CommentItem {
	/**
	 * commentId is held as a long, while id and likeId are int, so only commentId, pid and ver can
	 * hold values beyond the int range.
	 */
	private long commentId;
	/**
	 * This is a boxed Long, unlike the primitive long fields, so it stays null when never set.
	 * Unboxing the result of getCreateTime into a long then throws NullPointerException.
	 */
	private Long createTime;
	private int fuid;
	private int id;
	private int likeId;
	private long pid;
	private String plevel;
	private String ptype;
	private int status;
	private int tuid;
	private String url;
	private long ver;
	private String webUrl;

	public long getCommentId() {
		return commentId;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public int getFuid() {
		return fuid;
	}

	public int getId() {
		return id;
	}

	public int getLikeId() {
		return likeId;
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

	public int getTuid() {
		return tuid;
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

	public void setCommentId(long commentId) {
		this.commentId = commentId;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public void setFuid(int fuid) {
		this.fuid = fuid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLikeId(int likeId) {
		this.likeId = likeId;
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

	public void setTuid(int tuid) {
		this.tuid = tuid;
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
