/*
 * Wraps one int total in an ApiResult; it reads 0 until set.
 */
package com.evnelia.huapipi.model;

import com.pipi.android.api.ApiResult;

public class TotalCount extends ApiResult {

	private int total;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
