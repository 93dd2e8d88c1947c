/*
 * Base for fragments that report page views to two analytics SDKs. MobclickAgent gets a start and
 * an end from onResume and onPause. TCAgent gets a start and an end, with the name prefixed "h_",
 * from changes in hidden state. Subclasses supply the page name through getName, and both paths
 * use it.
 */
package com.evnelia.huapipi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {
	/**
	 * True while a TCAgent start may be sent. statusChange flips it, so starts and ends alternate
	 * and repeated calls are ignored.
	 */
	public boolean pageStarted = true;

	public abstract String getName();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		if (hidden) {
			this.statusChange(false);
		} else {
			this.statusChange(true);
		}
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getName());
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getName());
	}

	public void onStart() {
		super.onStart();
	}

	/**
	 * For example, two visible calls in a row send one start. A later hidden call sends one end
	 * and sets the flag back to true.
	 */
	public void statusChange(Context context, boolean visible) {
		if (visible && this.pageStarted) {
			TCAgent.onPageStart(context, "h_" + this.getName());
			this.pageStarted = false;
		} else if (!visible && !this.pageStarted) {
			TCAgent.onPageEnd(this.getActivity(), "h_" + this.getName());
			this.pageStarted = true;
		}
	}

	public void statusChange(boolean visible) {
		this.statusChange(this.getActivity(), visible);
	}
}
