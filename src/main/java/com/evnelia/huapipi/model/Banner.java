/*
 * Holds one banner's display fields and open-action fields as plain mutable properties on an
 * ApiResult subtype; nothing here validates or interprets the values.
 */
package com.evnelia.huapipi.model;

import com.pipi.android.api.ApiResult;

public class Banner extends ApiResult {
	private String type;

	private String title;

	private String picUrl;

	/**
	 * openType and openValue are stored as raw strings, and no code here links or checks them.
	 */
	private String openType;

	private String openValue;

	/**
	 * An int that reads 0 when it was never set.
	 */
	private int showApps;

	public String getOpenType() {
		return openType;
	}

	public String getOpenValue() {
		return openValue;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public int getShowApps() {
		return showApps;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public void setOpenType(String openType) {
		this.openType = openType;
	}

	public void setOpenValue(String openValue) {
		this.openValue = openValue;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setShowApps(int showApps) {
		this.showApps = showApps;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}
}
