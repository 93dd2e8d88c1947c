/*
 * Routes pull gestures on the detail activity's list to the fragment that matches
 * activity.sortType, either "hot" or "latest"; other values do nothing. A pull down empties that
 * fragment's items, refreshes its adapter and reloads comments. A pull up asks the fragment for
 * comments without clearing anything. When a request can't be made, message 0 goes to the
 * activity's handler instead.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.util.AppUtil;

/**
 * 
 *         下拉刷新监听，监听下拉刷新事件
 */
class ProDetailPullListener implements OnRefreshListener2
{
	final ProDetailActivity	activity;

	ProDetailPullListener(final ProDetailActivity paramProDetailActivity)
	{
		this.activity = paramProDetailActivity;
	}

	/**
	 * 下拉刷新的时候调用该方法
	 */
	public void onPullDownToRefresh(PullToRefreshBase paramPullToRefreshBase)
	{
		// sortType must not be null, since equals is called on it.
		if (activity.sortType.equals("hot"))
		{
			// The network is checked only on a pull down; a pull up checks just for the fragment.
			if ((AppUtil.isNetWork(activity)) && (activity.hotFragment != null))
			{
				// Items are cleared and the adapter notified before the reload, so old comments
				// are gone from the list during the fetch.
				activity.hotFragment.items.clear();
				if (activity.hotFragment.adapter != null) activity.hotFragment.adapter.notifyDataSetChanged();
				activity.hotFragment.getCommentData();
			}
			else
			{
				// Offline or with no fragment, message 0 is still sent, so the handler gets a
				// signal.
				activity.handler.sendEmptyMessage(0);
			}
		}
		else
			if (activity.sortType.equals("latest"))
			{
				if ((AppUtil.isNetWork(activity)) && (activity.latestFragment != null))
				{
					activity.latestFragment.items.clear();
					if (activity.latestFragment.adapter != null) activity.latestFragment.adapter.notifyDataSetChanged();
					activity.latestFragment.getCommentData();
				}
				else
				{
					activity.handler.sendEmptyMessage(0);
				}
			}
	}

	/**
	 * 上拉刷新的时候调用该方法
	 */
	public void onPullUpToRefresh(PullToRefreshBase paramPullToRefreshBase)
	{
		// The existing items are kept here; getCommentData is called on the current list.
		if (activity.sortType.equals("hot"))
		{
			if (activity.hotFragment != null)
			{
				activity.hotFragment.getCommentData();
			}
			else
			{
				activity.handler.sendEmptyMessage(0);
			}
		}
		else
			if (activity.sortType.equals("latest"))
			{
				if (activity.latestFragment != null)
				{
					activity.latestFragment.getCommentData();
				}
				else
				{
					activity.handler.sendEmptyMessage(0);
				}
			}
	}
}
