/*
 * Single-method callback contract invoked once a deletion has been confirmed.
 */
package com.evnelia.huapipi.fragment;

public interface OnDeleteConfirmedListener {
	void okDelete();

}
