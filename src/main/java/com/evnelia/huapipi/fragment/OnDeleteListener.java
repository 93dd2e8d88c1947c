/*
 * One-method callback that a caller implements to react when a deletion happens.
 */
package com.evnelia.huapipi.fragment;

public interface OnDeleteListener {

	public void ondelete();
}
