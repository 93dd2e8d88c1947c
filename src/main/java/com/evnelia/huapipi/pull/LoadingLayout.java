package com.evnelia.huapipi.pull;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** Header or footer of a pull-to-refresh view: one line telling what a pull does. */
class LoadingLayout extends TextView implements ILoadingLayout {

	private CharSequence pullLabel;
	private CharSequence releaseLabel;
	private CharSequence refreshingLabel;

	LoadingLayout(Context context, CharSequence pullLabel, CharSequence releaseLabel, CharSequence refreshingLabel) {
		super(context);
		this.pullLabel = pullLabel;
		this.releaseLabel = releaseLabel;
		this.refreshingLabel = refreshingLabel;
		setGravity(Gravity.CENTER);
		setText(pullLabel);
	}

	/** Shows the pull label, or the release label once the pull is long enough to refresh. */
	void pulled(boolean farEnough) {
		setText(farEnough ? releaseLabel : pullLabel);
	}

	void refreshing() {
		setText(refreshingLabel);
	}

	void reset() {
		setText(pullLabel);
	}

	@Override
	public void setRefreshingLabel(CharSequence label) {
		refreshingLabel = label;
	}

	@Override
	public void setReleaseLabel(CharSequence label) {
		releaseLabel = label;
	}
}
