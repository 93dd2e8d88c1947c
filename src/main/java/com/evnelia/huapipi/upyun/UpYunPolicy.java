package com.evnelia.huapipi.upyun;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Policy and signature of the storage service's form upload.
 */
public class UpYunPolicy {

	/**
	 * Base64 of the JSON {bucket, save-key, expiration (seconds since 1970), plus the extra
	 * fields such as notify-url}.
	 */
	public static String makePolicy(String saveKey, long expiration, String bucket,
			Map<String, Object> extra) throws UpYunException {
		if (saveKey == null || saveKey.length() == 0) {
			throw new UpYunException("save-key is missing");
		}
		if (bucket == null || bucket.length() == 0) {
			throw new UpYunException("bucket is missing");
		}
		JSONObject json = new JSONObject();
		json.put("bucket", bucket);
		json.put("save-key", saveKey);
		json.put("expiration", expiration);
		if (extra != null) {
			json.putAll(extra);
		}
		try {
			return Base64.encodeToString(json.toJSONString().getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			throw new UpYunException("UTF-8 is not supported", e);
		}
	}

	/**
	 * MD5 of the text as 32 lowercase hex characters; callers pass policy + "&" + form secret.
	 */
	public static String signature(String text) throws UpYunException {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new UpYunException("MD5 is not available", e);
		} catch (UnsupportedEncodingException e) {
			throw new UpYunException("UTF-8 is not supported", e);
		}
	}
}
