/*
 * ApiResult subclass holding two ints, total and used; nothing here checks that used stays within
 * total.
 */
package com.evnelia.huapipi.model;

import com.pipi.android.api.ApiResult;

public class UsageInfo extends ApiResult {
	private int total;
	private int used;

	public int getTotal() {
		return total;
	}

	public int getUsed() {
		return used;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setUsed(int used) {
		this.used = used;
	}

}
