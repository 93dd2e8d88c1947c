package com.evnelia.huapipi.original.asny;

/**
 * The same handler as JsonResponseHandler, under the name some callers use.
 */
public class HttpResponseHandler extends JsonResponseHandler {
}
