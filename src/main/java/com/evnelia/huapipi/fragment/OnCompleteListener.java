/*
 * Single-method callback interface for telling a listener that some work has completed.
 */
package com.evnelia.huapipi.fragment;

public interface OnCompleteListener {
	public void complete();
}
