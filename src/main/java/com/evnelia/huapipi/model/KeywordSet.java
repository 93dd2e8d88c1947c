/*
 * Holds a list of StorageConfig entries, a long time and a groupImg flag as an ApiResult.
 */
package com.evnelia.huapipi.model;

import com.pipi.android.api.ApiResult;

import java.util.ArrayList;

public class KeywordSet extends ApiResult {
	/**
	 * keys and time are public, so they can be changed without the setters; groupImg can only be
	 * reached through its accessors.
	 */
	public ArrayList<StorageConfig> keys;
	public long time;
	private boolean groupImg;

	public ArrayList<StorageConfig> getKeys() {
		return this.keys;
	}

	public long getTime() {
		return this.time;
	}

	public boolean isGroupImg() {
		return this.groupImg;
	}

	public void setGroupImg(boolean groupImg) {
		this.groupImg = groupImg;
	}

	public void setKeys(ArrayList<StorageConfig> keys) {
		this.keys = keys;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
