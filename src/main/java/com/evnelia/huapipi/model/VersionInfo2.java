/*
 * ApiResult subclass holding an id, a url and a ver, with plain accessors.
 */
package com.evnelia.huapipi.model;

import com.pipi.android.api.ApiResult;

public class VersionInfo2 extends ApiResult {
	/**
	 * id and ver are boxed Long and may be null; unboxing a null getter result into a long throws
	 * NullPointerException.
	 */
	private Long id;
	private String url;
	private Long ver;

	public Long getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public Long getVer() {
		return ver;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVer(Long ver) {
		this.ver = ver;
	}

}
