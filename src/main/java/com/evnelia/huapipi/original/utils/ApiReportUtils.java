/*
 * Every parse goes through one of the two parseObject methods, which log through reportApi and
 * then fall back to failedResult. failedResult chooses between null and a fresh instance by
 * checking the raw class of the requested type. The reportApi and reportEaseMobApi helpers only
 * write warnings to the Android log.
 */
package com.evnelia.huapipi.original.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pipi.android.api.ApiResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses server answers with fastjson and reports the ones that fail. The url argument only
 * labels the report.
 */
public class ApiReportUtils {

    private static final String TAG = "ApiReport";

    /**
     * An answer that is empty or not valid JSON for the type is reported. For an ApiResult type
     * the result is then a new empty instance (status 0, so isSuccess() is false), because the
     * callers read it without a null check; for any other type it is null.
     */
    public static <T> T parseObject(String json, Class<T> clazz, String url) {
        try {
            T result = JSON.parseObject(json, clazz);
            // A null result from fastjson is reported as an empty answer instead of raising an
            // error.
            if (result != null) {
                return result;
            }
            reportApi(url, json, "empty answer");
        } catch (RuntimeException e) {
            reportApi(url, json, e.toString());
        }
        return failedResult(clazz);
    }

    public static <T> T parseObject(String json, TypeReference<T> type, String url) {
        try {
            T result = JSON.parseObject(json, type);
            if (result != null) {
                return result;
            }
            reportApi(url, json, "empty answer");
        } catch (RuntimeException e) {
            reportApi(url, json, e.toString());
        }
        // The full generic type is passed, so a reference to a parameterized ApiResult subclass
        // still yields an instance of its raw class.
        return failedResult(type.getType());
    }

    public static void reportApi(String url, String content) {
        Log.w(TAG, url + " answered: " + content);
    }

    public static void reportApi(String url, String content, String extra) {
        Log.w(TAG, url + " answered: " + content + " (" + extra + ")");
    }

    public static void reportEaseMobApi(int code, String message) {
        Log.w(TAG, "chat server error " + code + ": " + message);
    }

    @SuppressWarnings("unchecked")
    private static <T> T failedResult(Type type) {
        // For example, a List of some type gives the raw class List, which is not an ApiResult, so
        // the result is null.
        Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        if (raw instanceof Class && ApiResult.class.isAssignableFrom((Class<?>) raw)) {
            try {
                // This needs a public no-argument constructor; without one, the exception is
                // logged and null is returned.
                return (T) ((Class<?>) raw).getConstructor().newInstance();
            } catch (Exception e) {
                Log.w(TAG, "cannot create " + raw, e);
            }
        }
        return null;
    }
}
