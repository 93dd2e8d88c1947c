/*
 * Turns message codes from the tracing-template list callbacks into UI updates for the grid. These
 * include ending the pull-to-refresh indicator, showing toasts, switching between the grid and the
 * empty view, and binding lmData to the grid adapter. The callbacks fill lmData before posting,
 * and this handler only reads it.
 */
package com.evnelia.huapipi.activity.send;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnelia.huapipi.adapter.ImageGridAdapter;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.LoadingDialog;

class ComicHandler extends Handler {

	final SendComicActivity activity;
	
	ComicHandler(SendComicActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 8:// 获取更多
			// Each branch stops the refresh indicator only if it is running, so the same code
			// serves both pull gestures and the first load.
			if (activity.refreshGrid.isRefreshing()) {
				activity.refreshGrid.onRefreshComplete();
			}
			ToastHelper.showBasicToast("\u54c7\u5494\u5494\uff0c\u6728\u6709\u66f4\u591a\u4e86", activity.toast, activity);
			break;
		case 40:// 下拉刷新时无网络
			if (activity.refreshGrid.isRefreshing()) {
				activity.refreshGrid.onRefreshComplete();
			}
			ToastHelper.nowifiToast(activity.toast, activity);
			break;
		case 29:// 网络获取失败
			// The first load failed or returned no rows: the grid is hidden and the empty view
			// shown, whereas code 31 keeps the existing grid.
			if (LoadingDialog.isShowing()) {
				LoadingDialog.dismiss();
			}
			if (activity.refreshGrid.isRefreshing()) {
				activity.refreshGrid.onRefreshComplete();
			}
			ToastHelper.nowifiToast(activity.toast, activity);
			activity.refreshGrid.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
			break;
		case 28:// 正常获取,然绑定数据
			activity.refreshGrid.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
			if (LoadingDialog.isShowing()) {
				LoadingDialog.dismiss();
			}
			if (activity.refreshGrid.isRefreshing()) {
				activity.refreshGrid.onRefreshComplete();
			}
			// Two columns. For example, a 1080-pixel screen with margin 40 gives (1080 - 40) / 2 =
			// 520 per item; integer division drops an odd remainder.
			int itemWidth = (ScreenConfig.screenSize.width - activity.margin) / 2;

			// The adapter is created once and reused; later loads only swap in the list and
			// notify.
			if (activity.tracingAdapter == null) {
				activity.tracingAdapter = new ImageGridAdapter(activity,activity.lmData, itemWidth);
				activity.refreshGrid.setAdapter(activity.tracingAdapter);
			}
			activity.tracingAdapter.setList(activity.lmData);
			activity.tracingAdapter.notifyDataSetChanged();

			// 设置触摸和点击监听
			activity.refreshGrid.setOnTouchListener(new ComicHandlerTouchListener(this));
			// Each code 28 installs new touch and item-click listener instances, replacing the
			// earlier ones.
			activity.refreshGrid.setOnItemClickListener(new TemplateClickListener(this));
			break;
		case 30:// 刷新,获取到数据之后更新适配器
			// Load-more result: if the first load never built the adapter, the new rows are not
			// shown until a later code 28.
			if (activity.tracingAdapter != null) {
				activity.tracingAdapter.setList(activity.lmData);
				activity.tracingAdapter.notifyDataSetChanged();
			}
			if (activity.refreshGrid.isRefreshing()) {
				activity.refreshGrid.onRefreshComplete();
			}
			break;
		case 31:// 网络获取失败
			if (activity.refreshGrid.isRefreshing()){
				activity.refreshGrid.onRefreshComplete();
			}
			ToastHelper.nowifiToast(activity.toast, activity);
			break;

		default:
			break;
		}
	}
}
