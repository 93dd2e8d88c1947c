/*
 * Applies the results of the feed, like and delete requests to DynamicBasicFragment's views on the
 * handler's thread, keyed by message code. Code 3 means the first page loaded, 5 more rows, 8 no
 * rows, 4 a failure, and 9 and 10 a delete result; 11 and 28 redraw the list and 12 shows a like
 * failure. The callbacks fill the fragment's shared collections before sending a code, so each
 * case only redraws from that state. The adapter is created only in case 3, so 5, 9, 11 and 28
 * rely on an earlier successful first load.
 */
package com.evnelia.huapipi.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.BannerAdapter;
import com.evnelia.huapipi.adapter.FeedListAdapter;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.LoadingDialog;

import org.apache.commons.lang3.StringUtils;

class DynamicHandler extends Handler {
  final DynamicBasicFragment fragment;

  DynamicHandler(DynamicBasicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 8://没有数据
        fragment.emptyLayout.setClickable(true);
        //刷新完毕
        if (fragment.listView.isRefreshing()) {
          fragment.listView.onRefreshComplete();
        }
        fragment.emptyLayout.setClickable(true);
        // With nothing loaded, the empty view replaces the list; if rows already exist, the end of
        // the feed is only announced with a toast.
        if (CollectionUtils.isEmpty(fragment.paintings)) {
          fragment.listView.setVisibility(View.GONE);
          fragment.emptyLayout.setVisibility(View.VISIBLE);
          fragment.emptyImage.setImageResource(R.drawable.no_people_warning);
        } else {
          ToastHelper.showBasicToast("哇咔咔，木有更多了", fragment.toast, fragment.getActivity());
        }
        break;
      case 3://成功，刷新数据

        fragment.emptyLayout.setClickable(true);
        //刷新完毕
        if (fragment.listView.isRefreshing()) {
          fragment.listView.onRefreshComplete();
        }
        fragment.listView.setVisibility(View.VISIBLE);
        fragment.emptyLayout.setVisibility(View.GONE);
        // The adapter is built once, with entry type 1 when the fragment has an entrance and 0
        // otherwise, then reused with the current lists.
        if (fragment.adapter == null) {
          int entranceType = 0;
          if (StringUtils.isNotBlank(fragment.entrance)) {
            entranceType = 1;
          }
          fragment.adapter = new FeedListAdapter(entranceType, fragment.paintings, fragment.users,
              fragment.tags, fragment, fragment.getActivity());
        }
        fragment.adapter.setList(fragment.paintings, fragment.users);
        fragment.listView.setAdapter(fragment.adapter);
        fragment.adapter.notifyDataSetChanged();
        // Banners come only from first-page loads; the dot row is rebuilt and hidden for a single
        // banner, so for example 3 banners give 3 visible dots.
        if (CollectionUtils.isNotEmpty(fragment.banners)) {
          fragment.bannerLayout.setVisibility(View.VISIBLE);
          fragment.buildIndicators();

          if (fragment.banners.size() > 1) {
            fragment.indicatorLayout.setVisibility(View.VISIBLE);
          } else {
            fragment.indicatorLayout.setVisibility(View.GONE);
          }

          if (fragment.bannerAdapter ==  null) {
            fragment.bannerAdapter = new BannerAdapter(fragment.getActivity(), fragment.banners);
          }
          fragment.bannerAdapter.setList(fragment.banners);
          // Setting null first forces a fresh attach even when the same adapter object is reused;
          // auto-scroll then starts at item 0.
          fragment.bannerPager.setAdapter(null);
          fragment.bannerPager.setAdapter(fragment.bannerAdapter);
          fragment.bannerAdapter.notifyDataSetChanged();
          fragment.bannerPager.setInterval(3000);
          fragment.bannerPager.startAutoScroll();
          fragment.bannerPager.setCurrentItem(0);
        } else {
          ((ListView)fragment.listView.getRefreshableView()).removeHeaderView(fragment.headerView);
          fragment.bannerLayout.setVisibility(View.GONE);
        }


        break;
      case 4://出错

        fragment.emptyLayout.setClickable(true);
        //刷新完毕
        if (fragment.listView.isRefreshing()) {
          fragment.listView.onRefreshComplete();
        }

        fragment.emptyLayout.setClickable(true);

        // retryState 1 is set only here, when nothing is on screen, so only a failed load of an
        // empty list makes the empty view retry on tap.
        if (CollectionUtils.isEmpty(fragment.paintings)) {
          fragment.listView.setVisibility(View.GONE);
          fragment.emptyLayout.setVisibility(View.VISIBLE);
          fragment.emptyImage.setImageResource(R.drawable.retry_warning);

          fragment.retryState = 1;
        } else {
          ToastHelper.nowifiToast(fragment.toast, fragment.getActivity());

        }
        break;
      case 5:
        if (fragment.listView.isRefreshing()) {
          fragment.listView.onRefreshComplete();
        }

        fragment.adapter.setList(fragment.paintings, fragment.users);
        fragment.adapter.notifyDataSetChanged();


        break;
      case 11://点赞成功
        fragment.adapter.setList(fragment.paintings, fragment.users);
        fragment.adapter.notifyDataSetChanged();

        break;
      case 12://点赞失败
        ToastHelper.showBasicToast("点赞失败", fragment.toast, fragment.getActivity());
        break;
      case 28:
        fragment.adapter.setList(fragment.paintings, fragment.users);
        fragment.adapter.notifyDataSetChanged();
        break;
      case 9:
        if (LoadingDialog.isShowing()) {
          LoadingDialog.dismiss();
        }
        // deletePosition is the index confirmDelete stored; an emptied list requests the first
        // page again, which refills it through case 3 or 8.
        fragment.paintings.remove(fragment.deletePosition);
        if (CollectionUtils.isEmpty(fragment.paintings)) {
          fragment.initPaintsData();
        }
        fragment.adapter.notifyDataSetChanged();
        break;
      case 10:
        if (LoadingDialog.isShowing()) {
          LoadingDialog.dismiss();
        }
        ToastHelper.showBasicToast("删除作品失败", fragment.toast, fragment.getActivity());
        break;
      default:
        break;
    }
  }
}
