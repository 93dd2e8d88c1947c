package com.evnelia.huapipi.paint;

/**
 * Holds one row of a PaintList, with status, stroke count, URL, ypid, a long version and an update
 * time, plus a boolean newRecover flag. It is a bean with accessors and no logic.
 */
public class PaintItem {

	private int status;
	private int strokes;
	private String url;
	private int ypid;
	/**
	 * ver is a long, the same type as the ver fields of PaintRecord, PaintSync and PaintVersion.
	 */
	private long ver;
	/**
	 * Its accessors are named getMUpdateTime and setMUpdateTime, with a capital M after get and
	 * set.
	 */
	private long mUpdateTime;
	/**
	 * newRecover starts as false explicitly, and its getter uses the boolean form isNewRecover
	 * rather than getNewRecover.
	 */
	private boolean newRecover  = false;

	public long getMUpdateTime() {
		return mUpdateTime;
	}

	public int getStatus() {
		return status;
	}

	public int getStrokes() {
		return strokes;
	}

	public String getUrl() {
		return url;
	}

	public long getVer() {
		return ver;
	}

	public int getYpid() {
		return ypid;
	}

	public boolean isNewRecover() {
		return newRecover;
	}

	public void setMUpdateTime(long mUpdateTime) {
		this.mUpdateTime = mUpdateTime;
	}

	public void setNewRecover(boolean newRecover) {
		this.newRecover = newRecover;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStrokes(int strokes) {
		this.strokes = strokes;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVer(long ver) {
		this.ver = ver;
	}

	public void setYpid(int ypid) {
		this.ypid = ypid;
	}

}
