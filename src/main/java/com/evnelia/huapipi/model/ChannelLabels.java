/*
 * Pairs a ChannelInfo with a list of label strings; the accessors for info are named getChannel
 * and setChannel, and the list is kept by reference.
 */
package com.evnelia.huapipi.model;

import com.pipi.android.api.ApiResult;

import java.util.List;

public class ChannelLabels extends ApiResult {
	private ChannelInfo info;

	private List<String> labels;

	public ChannelInfo getChannel() {
		return info;
	}

	public List<String> getLabels() {
		return labels;
	}

	public void setChannel(ChannelInfo info) {
		this.info = info;
	}

	public void setLabels(List<String> labels) {
		this.labels = labels;
	}
}
