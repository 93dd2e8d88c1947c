/*
 * Holds a MessFansActivity reference and adds no behaviour of its own to JsonResponseHandler.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.original.asny.JsonResponseHandler;

/**
 * The read mark needs no answer: responses get the base handling.
 */
class ReadFollowCallback extends JsonResponseHandler {
	final MessFansActivity activity;

	ReadFollowCallback(MessFansActivity activity) {
		this.activity = activity;
	}
}
