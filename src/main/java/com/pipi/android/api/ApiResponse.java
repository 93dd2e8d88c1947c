/*
 * One page of a list answer: ApiResult's status and message, plus rows of type T and a total.
 */
package com.pipi.android.api;

import java.util.List;

/**
 * A page of rows in the ApiResult envelope: {"status", "msg", "rows": [...], "total"}.
 */
public class ApiResponse<T> extends ApiResult {

	private List<T> rows;

	private int total;

	/**
	 * No-argument constructor for JSON mappers that build instances by reflection.
	 */
	public ApiResponse() {
	}

	public List<T> getRows() {
		return rows;
	}

	public void setRows(List<T> rows) {
		this.rows = rows;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
