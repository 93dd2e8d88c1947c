/*
 * Direction-split callback; setting it on PullToRefreshBase clears any OnRefreshListener, and the
 * reverse.
 */
package com.evnelia.huapipi.pull;

import android.view.View;

public interface OnRefreshListener2<V extends View> {

	void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

	void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
