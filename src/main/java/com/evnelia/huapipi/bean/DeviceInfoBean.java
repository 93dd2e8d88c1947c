/*
 * Plain holder for a device string, a version string and a long uid, with unchecked getters and
 * setters; a new instance has null strings and uid 0.
 */
package com.evnelia.huapipi.bean;

public class DeviceInfoBean {
	private String device;
	private String version;
	private long uid;
	
	public String getDevice() {
		return device;
	}

	public long getUid() {
		return uid;
	}

	public String getVersion() {
		return version;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
