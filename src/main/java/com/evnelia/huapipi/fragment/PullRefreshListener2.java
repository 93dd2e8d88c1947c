/*
 * Relays pull gestures on a list to its owning fragment: pulling down reloads the first page,
 * pulling up fetches more, working directly on the fragment's shared lists and adapters.
 */
package com.evnelia.huapipi.fragment;

import android.widget.ListView;

import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.util.AppUtil;

class PullRefreshListener2 implements OnRefreshListener2<ListView> {
  final DynamicBasicFragment	fragment;

  PullRefreshListener2(DynamicBasicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    // Old items are cleared only if some are shown and the network is up, so offline users keep
    // seeing them.
    if (CollectionUtils.isNotEmpty(fragment.paintings) && AppUtil.isNetWork(fragment.getActivity())) {
      fragment.banners.clear();
      fragment.paintings.clear();
      if (fragment.adapter != null) fragment.adapter.notifyDataSetChanged();
      if (fragment.bannerAdapter != null) fragment.bannerAdapter.notifyDataSetChanged();
    }

    // Runs even when nothing was cleared.
    fragment.initPaintsData();

  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    fragment.getMoreData();
  }

}
