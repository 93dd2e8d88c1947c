/*
 * Fragment for the discovery screen, with a pull-to-refresh scroll view holding a banner, two
 * grids and a list. onActivityCreated creates the shared collections and binds the views, then
 * calls findDate, which empties every collection and starts the main request. Replies arrive
 * through HotFindCallback, HotModuleCallback and HotLikeCallback, which get this fragment and work
 * on its package-visible fields. HotFragmentHandler, built with the fragment, receives their
 * messages. Paging goes through requestList, and likes through like.
 */
package com.evnelia.huapipi.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.PlaListActivity;
import com.evnelia.huapipi.activity.SearchUserActivity;
import com.evnelia.huapipi.adapter.ActivityListAdapter;
import com.evnelia.huapipi.adapter.FeedAdapter3;
import com.evnelia.huapipi.adapter.GroupListAdapter;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.model.HomeLayout;
import com.evnelia.huapipi.model.HomeModule;
import com.evnelia.huapipi.model.ModuleInfo;
import com.evnelia.huapipi.model.TagListResult;
import com.evnelia.huapipi.feed.FeedEntry;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshScrollView;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.LoadingDialog;
import com.evnelia.huapipi.view.MyGridView;
import com.evnelia.huapipi.view.MyListView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindFragment extends BaseFragment implements OnClickListener {
	MyListView listView;
	List<HomeModule> modules;
	/**
	 * Both user maps are created empty in onActivityCreated and are always cleared together by
	 * findDate.
	 */
	Map<Integer, UserInfo2> users;
	Map<Integer, UserInfo2> userMap;
	List<FeedEntry> feeds;
	List<ModuleInfo> moduleInfos;
	FeedAdapter3 feedAdapter;
	MyGridView topGrid;
	MyGridView bottomGrid;
	GroupListAdapter gridAdapter;
	TextView emptyText;
	private TextView hintText;
	RelativeLayout headerLayout;
	private RelativeLayout bannerLayout;
	ImageView bannerImage;
	ActivityListAdapter helper;
	Toast toast;
	private FrameLayout searchContainer;
	PullToRefreshScrollView refreshView;
	HomeLayout hotModule;
	/**
	 * Index of the item whose like request is in flight, stored by like() before the request is
	 * sent so it is set by the time the reply is handled.
	 */
	TagListResult postInfo;
	int likePosition;

	/**
	 * Created together with the fragment, so it already exists when any callback posts to it.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new HotFragmentHandler(this);

	/**
	 * Loads another page from the given url. When feeds already hold entries, the last entry's ver
	 * is sent; on an empty list, as right after findDate, no ver is sent at all.
	 */
	void requestList(final String url) {
		final RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		if (CollectionUtils.isNotEmpty(feeds)) {
			params.put("ver", feeds.get(feeds.size() - 1).getVer() + "");
		}
		// The url is handed to the callback as well, so the reply can be tied to the request that
		// produced it.
		AppState.httpClient.get(url, params, new HotModuleCallback(this, url));
	}

	/**
	 * Full reload: the lists and maps are emptied before the request goes out, so the callback
	 * fills them from scratch. It relies on the collections built in onActivityCreated and must
	 * not run before that.
	 */
	public void findDate() {
		modules.clear();
		feeds.clear();
		userMap.clear();
		users.clear();
		moduleInfos.clear();
		final RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		// The check keeps repeated reloads from opening a second dialog.
		if (!LoadingDialog.isShowing()) {
			LoadingDialog.show(getActivity(), true, false);
		}

		AppState.httpClient.get(
				"http://api.huapipi.com/find/v2", params,
				new HotFindCallback(this));

	}

	@Override
	public String getName() {
		return "FindFragment";
	}

	/**
	 * Sends a like for work pid. The illustrator uid, like type and tid form the url path, while
	 * pid goes in the body and to HotLikeCallback.
	 */
	public void like(final long illustratorUid, final String likeType,
			final long pid, final long tid, final long pos, final int position,
			final String location) {
		likePosition = position;
		final RequestParams params = new RequestParams();
		params.put("pid", pid + "");
		params.put("likeSrc", "1");
		params.put("location", location);
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		AppState.httpClient.post(
				"http://api.huapipi.com/like/v3/l1/" + illustratorUid + "/"
						+ likeType + "/" + tid, params, new HotLikeCallback(
						this, pid));
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		modules = new ArrayList<HomeModule>();
		feeds = new ArrayList<FeedEntry>();
		users = new HashMap<Integer, UserInfo2>();
		userMap = new HashMap<Integer, UserInfo2>();
		moduleInfos = new ArrayList<ModuleInfo>();
		listView = (MyListView) getView().findViewById(R.id.lv_contain);
		headerLayout = (RelativeLayout) getView().findViewById(
				R.id.rl_find_header);
		headerLayout.setOnClickListener(this);
		bannerImage = (ImageView) getView().findViewById(R.id.iv_find_banner);
		searchContainer = (FrameLayout) getView().findViewById(
				R.id.fl_search_container);
		searchContainer.setOnClickListener(this);
		bottomGrid = (MyGridView) getView().findViewById(R.id.gv_fragment_grid);
		refreshView = (PullToRefreshScrollView) getView().findViewById(
				R.id.psv_find);
		// Mode.BOTH allows both pull-down and pull-up gestures, each reported to
		// HotRefreshListener.
		refreshView.setMode(Mode.BOTH);
		refreshView.setOnRefreshListener(new HotRefreshListener(this));
		topGrid = (MyGridView) getView().findViewById(R.id.gv_find_grid);
		emptyText = (TextView) getView().findViewById(R.id.tv_empty_hint);
		hintText = (TextView) getView().findViewById(R.id.tv_upload_works);
		hintText.setVisibility(View.GONE);
		bannerLayout = (RelativeLayout) getView().findViewById(R.id.rl_banner);
		bannerLayout.setOnClickListener(this);
		findDate();
	}

	@Override
	public void onClick(final View v) {
		Intent listIntent;
		switch (v.getId()) {
		case R.id.fl_search_container: // 搜索框容器
			TCAgent.onEvent(getActivity(), "h_faxian_sousuo");
			Intent intent = new Intent();
			intent.setClass(getActivity(), SearchUserActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_banner:
			// The banner does nothing until a reply has set hotModule and its hot module.
			if (hotModule == null || hotModule.getHotModule() == null) {
				break;
			}
			listIntent = new Intent(getActivity(), PlaListActivity.class);
			listIntent.putExtra("url", hotModule.getHotModule().getUrl());
			startActivity(listIntent);
			break;
		case R.id.rl_find_header:
			// Clicking the header reloads only when a network is available. Otherwise it shows the
			// no-network toast and image.
			if (AppUtil.isNetWork(getActivity())) {
				headerLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);
				findDate();

			} else {
				ToastHelper.nowifiToast(toast, getActivity());
				headerLayout.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				headerLayout.setVisibility(View.VISIBLE);
				bannerImage.setImageResource(R.drawable.no_net);
			}
			break;
		default:
			break;
		}

	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// The layout is inflated without a parent, and onActivityCreated later finds its views
		// through getView().
		final View v = inflater.inflate(R.layout.frag_hot, null);
		return v;
	}

}
