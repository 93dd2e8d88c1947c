/*
 * paintList and the users map are handed to PaintGridAdapter and change only in showResult. Every
 * load goes through initPaintsData, and its answer, success or failure, always ends in showResult.
 * The reload flag set by a pull down decides whether that answer replaces the list or is added to
 * it. listAddress is the one URL rule a subclass may override.
 */
package com.evnelia.huapipi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.ProDetailActivity;
import com.evnelia.huapipi.adapter.PaintGridAdapter;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.feed.model.Dynamic;
import com.evnelia.huapipi.feed.model.DynamicFeed;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One tab (recommend, hot or latest) of the original or hand-drawn paintings in OriginalActivity:
 * GET {url}/{tab}, paged with the last row's ver. Pull down reloads, pull up loads more, a tap
 * opens the painting.
 */
public class PaintListFragment extends BaseFragment {

	/**
	 * The adapter holds this same list, so changing it and calling notifyDataSetChanged is enough
	 * to redraw. Subclasses read and remove rows here too.
	 */
	public List<Dynamic> paintList = new ArrayList<Dynamic>();
	/**
	 * Author data is merged in with putAll and never cleared, so a reload keeps earlier entries.
	 */
	private Map<Integer, UserInfo2> users = new HashMap<Integer, UserInfo2>();
	String listUrl;
	String tab;
	PullToRefreshListView listView;
	private View emptyLayout;
	private ImageView emptyImage;
	PaintGridAdapter adapter;
	Toast toast;
	/**
	 * Set by a pull down, and read and cleared in showResult.
	 */
	private boolean reload;

	public static Fragment newInstanceBasic(String url, String tab) {
		PaintListFragment fragment = new PaintListFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		args.putString("tab", tab);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public String getName() {
		return tab + "PaintListFragment";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.mytrack_listview, container, false);
		listUrl = getArguments().getString("url");
		tab = getArguments().getString("tab");
		listView = (PullToRefreshListView) v.findViewById(R.id.homelist);
		emptyLayout = v.findViewById(R.id.emptyLayout);
		emptyImage = (ImageView) v.findViewById(R.id.emptyImage);
		adapter = new PaintGridAdapter(getActivity(), paintList, users, 1);
		listView.setAdapter(adapter);
		// BOTH turns on pull down (reload) and pull up (next page).
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Set before the request, so ver is left out and the answer replaces the list.
				reload = true;
				initPaintsData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				initPaintsData();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
				// row 0 is the list's loading header
				int position = row - 1;
				Dynamic item = paintList.get(position);
				Intent intent = new Intent(getActivity(), ProDetailActivity.class);
				intent.putExtra("did", item.getId());
				// The cast makes putExtra store a long rather than an int.
				intent.putExtra("muid", (long) item.getUid());
				intent.putExtra("channelId", item.getChannelId());
				intent.putExtra("type", item.getFtype());
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
		// Tapping the empty placeholder retries; the list is empty then, so the first page is
		// asked for.
		emptyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				initPaintsData();
			}
		});
		initPaintsData();
		return v;
	}

	/**
	 * Loads the first page when paintList is empty, otherwise the page after its last row.
	 */
	public void initPaintsData() {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		// ver is left out on reload or when the list is empty. Otherwise the last row's ver is
		// sent: a last ver of 120 sends ver=120.
		if (!reload && CollectionUtils.isNotEmpty(paintList)) {
			params.put("ver", paintList.get(paintList.size() - 1).getVer() + "");
		}
		AppState.httpClient.get(listAddress(), params, new JsonResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				// A failed request reaches showResult as a null feed.
				showResult(null);
			}

			@Override
			public void onSuccess(String content) {
				showResult(ApiReportUtils.parseObject(content, DynamicFeed.class, listUrl));
			}
		});
	}

	/**
	 * For example, url ".../paintings" and tab "hot" give ".../paintings/hot".
	 */
	String listAddress() {
		return listUrl + "/" + tab;
	}

	private void showResult(DynamicFeed feed) {
		// The spinner is stopped only when a pull started it, so the first load and retries skip
		// onRefreshComplete.
		if (listView.isRefreshing()) {
			listView.onRefreshComplete();
		}
		// The flag is read and then cleared even when the answer failed, so the next pull up pages
		// normally.
		boolean fresh = reload;
		reload = false;
		if (feed != null && feed.isSuccess()) {
			// The list is cleared only on a successful answer; after a failed pull down the old
			// rows stay.
			if (fresh) {
				paintList.clear();
			}
			if (CollectionUtils.isNotEmpty(feed.getRows())) {
				paintList.addAll(feed.getRows());
				if (feed.getUserMap() != null) {
					users.putAll(feed.getUserMap());
				}
			} else if (CollectionUtils.isNotEmpty(paintList)) {
				ToastHelper.showBasicToast("哇咔咔，木有更多了", toast, getActivity());
			}
		} else if (CollectionUtils.isNotEmpty(paintList)) {
			ToastHelper.nowifiToast(toast, getActivity());
		}
		adapter.notifyDataSetChanged();
		boolean empty = CollectionUtils.isEmpty(paintList);
		listView.setVisibility(empty ? View.GONE : View.VISIBLE);
		emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
		if (empty) {
			// A successful but empty answer shows no_people_warning; a failed one shows
			// retry_warning.
			emptyImage.setImageResource(feed != null && feed.isSuccess() ? R.drawable.no_people_warning
					: R.drawable.retry_warning);
		}
	}
}
