package com.evnelia.huapipi.paint;

/**
 * Describes one paint file by a ypid, a rank, a type string, a URL and a stroke count, each with a
 * plain getter and setter.
 */
public class PaintFile {
	private int ypid;
	/**
	 * rank is stored as given; this class does not sort or order files by it.
	 */
	private int rank;
	private String type;
	private String url;
	private int strokes;

	public int getRank() {
		return rank;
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

	public int getYpid() {
		return ypid;
	}

	public void setRank(int rank) {
		this.rank = rank;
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

	public void setYpid(int ypid) {
		this.ypid = ypid;
	}
}
