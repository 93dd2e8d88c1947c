/*
 * One page of ChannelInfo rows plus an int over; nothing here interprets over, which reads 0 when
 * unset.
 */
package com.evnelia.huapipi.model;

import com.pipi.android.api.ApiResult;

import java.util.List;

public class ChannelPage extends ApiResult {
	
	private int over;
	
	private List<ChannelInfo> rows;

	public int getOver() {
		return over;
	}

	public List<ChannelInfo> getRows() {
		return rows;
	}

	public void setOver(int over) {
		this.over = over;
	}

	public void setRows(List<ChannelInfo> rows) {
		this.rows = rows;
	}
}
