/*
 * Single callback PullToRefreshBase calls with itself whenever it starts refreshing.
 */
package com.evnelia.huapipi.pull;

import android.view.View;

public interface OnRefreshListener<V extends View> {

	void onRefresh(PullToRefreshBase<V> refreshView);
}
