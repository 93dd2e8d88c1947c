/* Stand-in for the Umeng social SDK's SocializeException, handed to UMAuthListener.onError. */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

	public SocializeException(String message) {
		super(message);
	}
}
