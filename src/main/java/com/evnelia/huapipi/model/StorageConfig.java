/*
 * Three public strings, domain, key and space, each with a getter and setter that store and return
 * the value unchanged.
 */
package com.evnelia.huapipi.model;

public class StorageConfig {
	public String domain;
	public String key;
	public String space;

	public String getDomain() {
		return domain;
	}

	public String getKey() {
		return key;
	}

	public String getSpace() {
		return space;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setSpace(String space) {
		this.space = space;
	}

}
