package com.evnelia.huapipi.original.asny;

/**
 * Request parameters: put(String, String) for form fields, put(String, File) for a file, which
 * makes the POST multipart.
 */
public class RequestParams extends com.loopj.android.http.RequestParams {
}
