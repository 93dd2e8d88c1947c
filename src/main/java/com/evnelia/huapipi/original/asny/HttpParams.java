package com.evnelia.huapipi.original.asny;

/**
 * The same parameters as RequestParams, under the name some callers use.
 */
public class HttpParams extends RequestParams {
}
