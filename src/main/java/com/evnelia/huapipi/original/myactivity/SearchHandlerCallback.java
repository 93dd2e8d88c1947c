/*
 * Handles messages on SearchActivity's handler and turns the pages stored by the response
 * callbacks into lists. Each case reads a field set before its message was sent: recommendData,
 * recommendMoreData, searchData or searchMoreData. It then updates the adapters and the
 * loadingRecommend and loadingSearch flags. rows turns a null row list into an empty one, so
 * adapters always get a list.
 */
package com.evnelia.huapipi.original.myactivity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.UserCardAdapter;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages of the find-friends screen: 1 recommended users, 2 the recommended users again (a
 * list no longer than before ends the reloading), 3 search results, 4 more search results (an
 * empty page ends the paging), 5 no answer.
 */
class SearchHandlerCallback implements Handler.Callback {
	final SearchActivity activity;

	SearchHandlerCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.contactsAdapter = new UserCardAdapter(activity, rows(activity.recommendData.getRows()),
					R.layout.item_user);
			activity.contactsList.setAdapter(activity.contactsAdapter);
			// Clearing the flag marks the first recommended load as finished.
			activity.loadingRecommend = false;
			break;
		case 2:
			List<UserInfo2> again = rows(activity.recommendMoreData.getRows());
			// The old count is taken before recommendData is replaced. Example: 20 rows before and
			// 20 again leaves loadingRecommend true; 30 after 20 sets it false.
			int before = activity.recommendData.getRows() == null ? 0 : activity.recommendData.getRows().size();
			activity.recommendData = activity.recommendMoreData;
			// Storing the null-safe list means later reads of recommendData.getRows see the same
			// list the adapter shows.
			activity.recommendData.setRows(again);
			activity.contactsAdapter.setList(again);
			activity.contactsAdapter.notifyDataSetChanged();
			activity.loadingRecommend = again.size() <= before;
			break;
		case 3:
			// The null-safe list is written back to searchData, so case 4 can append to it.
			List<UserInfo2> found = rows(activity.searchData.getRows());
			activity.searchData.setRows(found);
			if (found.isEmpty()) {
				ToastHelper.showBasicToast("没有找到该用户", activity.toast, activity);
			}
			activity.searchAdapter = new UserCardAdapter(activity, found, R.layout.item_user);
			activity.searchResultList.setAdapter(activity.searchAdapter);
			activity.contactsList.setVisibility(View.GONE);
			activity.searchResultList.setVisibility(View.VISIBLE);
			// A new search resets searchCleared and loadingSearch, so paging can start over on the
			// new results.
			activity.searchCleared = false;
			activity.loadingSearch = false;
			break;
		case 4:
			// searchMoreData must already be set. Its rows are appended to the same list case 3
			// gave the search adapter, so notifyDataSetChanged is enough to show them.
			List<UserInfo2> more = activity.searchMoreData.getRows();
			if (CollectionUtils.isNotEmpty(more) && activity.searchData != null) {
				activity.searchData.getRows().addAll(more);
				activity.searchAdapter.notifyDataSetChanged();
				// loadingSearch is cleared only when rows arrived; after a null or empty page it
				// stays true, and SearchScrollListener no longer asks.
				activity.loadingSearch = false;
			}
			break;
		case 5:
			ToastHelper.nowifiToast(activity.toast, activity);
			break;
		default:
			// Returning false lets the Handler's own handleMessage deal with unknown codes.
			return false;
		}
		return true;
	}

	private static List<UserInfo2> rows(List<UserInfo2> rows) {
		return rows == null ? new ArrayList<UserInfo2>() : rows;
	}
}
