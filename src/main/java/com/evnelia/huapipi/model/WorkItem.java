/*
 * Plain mutable holder for one work entry's texts, links, album details and counters, with no
 * superclass, no validation and no synchronization.
 */
package com.evnelia.huapipi.model;

public class WorkItem {
	private String word;
	private String tracingType;
	/**
	 * url and webUrl are separate strings, as are tracingType and webType; nothing here links or
	 * checks them.
	 */
	private String url;
	private String rcmdWord;
	/**
	 * time is a long and reads 0 when unset; nothing here states its unit.
	 */
	private long time;
	/**
	 * strokes, albumPnum, picNum and tag are ints that read 0 when never set, so an absent value
	 * and an explicit 0 look the same.
	 */
	private int strokes;
	private String title;
	private String subhead;
	private String albumName;
	private int albumPnum;
	private String webType;
	private String webUrl;
	private int picNum;
	private int tag;

	/**
	 * Each getter and setter only reads or writes one field, and the string ones pass null through
	 * unchanged.
	 */
	public String getAlbumName() {
		return albumName;
	}

	public int getAlbumPnum() {
		return albumPnum;
	}

	public int getPicNum() {
		return picNum;
	}

	public String getRcmdWord() {
		return rcmdWord;
	}

	public int getStrokes() {
		return strokes;
	}

	public String getSubhead() {
		return subhead;
	}

	public int getTag() {
		return tag;
	}

	public long getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getTracingType() {
		return tracingType;
	}

	public String getUrl() {
		return url;
	}

	public String getWebType() {
		return webType;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public String getWord() {
		return word;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public void setAlbumPnum(int albumPnum) {
		this.albumPnum = albumPnum;
	}

	public void setPicNum(int picNum) {
		this.picNum = picNum;
	}

	public void setRcmdWord(String rcmdWord) {
		this.rcmdWord = rcmdWord;
	}

	public void setStrokes(int strokes) {
		this.strokes = strokes;
	}

	public void setSubhead(String subhead) {
		this.subhead = subhead;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTracingType(String tracingType) {
		this.tracingType = tracingType;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWebType(String webType) {
		this.webType = webType;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public void setWord(String word) {
		this.word = word;
	}

}
