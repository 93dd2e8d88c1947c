package com.evnelia.huapipi.upyun;

/**
 * An upload to the storage service that did not succeed.
 */
public class UpYunException extends Exception {

	public UpYunException(String message) {
		super(message);
	}

	public UpYunException(String message, Throwable cause) {
		super(message, cause);
	}
}
