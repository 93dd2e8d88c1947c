/*
 * Envelope of a server answer with a status code and message. isSuccess is the single test of the
 * status; the public message fields are read directly.
 */
package com.pipi.android.api;

/**
 * The envelope of every server answer: {"status": int, "msg": String}. Status 1 means success.
 * Some answers also carry "message" or "errorMessage", read as fields.
 */
public class ApiResult {

	private int status;

	private String msg;

	public String message;

	public String errorMessage;

	public ApiResult() {
	}

	public boolean isSuccess() {
		// Only 1 counts as success; any other value, including the 0 of an instance never filled,
		// is a failure.
		return status == 1;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
