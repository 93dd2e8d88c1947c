/*
 * A data holder for one string field, filled by name through the no-argument constructor and the
 * setter.
 */
package com.evnelia.huapipi.model.entity.user;

/**
 * A user's portrait at full size (portrait6008), shown in the big portrait dialog.
 */
public class PortraitInfo {
	private String portrait6008;

	public PortraitInfo() {
	}

	public String getPortrait6008() {
		return portrait6008;
	}

	public void setPortrait6008(String portrait6008) {
		this.portrait6008 = portrait6008;
	}
}
