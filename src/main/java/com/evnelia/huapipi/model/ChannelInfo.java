/*
 * Summary record of one channel as an ApiResult: id, name, fan count, type and url, all plain
 * mutable properties with no validation.
 */
package com.evnelia.huapipi.model;

import com.pipi.android.api.ApiResult;

public class ChannelInfo extends ApiResult {

	private int id;
	private String channelName;
	/**
	 * id and fans read 0 when never set, and type and url read null.
	 */
	private int fans;
	private String type;
	private String url;

	public String getChannelName() {
		return channelName;
	}

	public int getFans() {
		return fans;
	}

	public int getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setFans(int fans) {
		this.fans = fans;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
