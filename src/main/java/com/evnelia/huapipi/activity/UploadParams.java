/*
 * Plain holder that bundles the share activity with a flag and a text value.
 */
package com.evnelia.huapipi.activity;

class UploadParams {
	
	final ShareActivity activity;
	boolean flag;
	String text;
	
	public UploadParams(ShareActivity activity, boolean flag, String text) {
		this.activity = activity;
		this.flag = flag;
		this.text = text;
	}
}
