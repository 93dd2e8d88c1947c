package com.evnelia.huapipi.pull;

/** The labels of the header (start) and/or footer (end) that a pull shows. */
public interface ILoadingLayout {

	void setRefreshingLabel(CharSequence label);

	void setReleaseLabel(CharSequence label);
}
