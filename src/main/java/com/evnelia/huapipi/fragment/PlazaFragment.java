/*
 * Builds the plaza screen: a pull-to-refresh list whose header holds an auto-scrolling banner with
 * dots and whose footer holds a recommendation list. loadPlaza sends the home request and
 * PlazaCallback fills the fragment's collections. PlazaHandler's message 28 then binds adapters
 * and banners and calls loadRcmdList, whose TagListCallback fills rcmdList for message 11. The
 * collections are created once in initView and shared by reference with the adapters, so every
 * reload clears them in place. onCreateView must inflate the header and footer before initView,
 * which attaches them and looks up views inside them.
 */
package com.evnelia.huapipi.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.BannerAdapter;
import com.evnelia.huapipi.adapter.HomeChannelAdapter;
import com.evnelia.huapipi.adapter.HomeFeedAdapter;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.feed.FeedEntry;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.model.Banner;
import com.evnelia.huapipi.model.ModuleInfo;
import com.evnelia.huapipi.model.TagInfo;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.pull.PullToRefreshListView;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.LoadingDialog;
import com.evnelia.huapipi.view.LoopViewPage;
import com.evnelia.huapipi.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlazaFragment extends BaseFragment implements View.OnClickListener {

	LoopViewPage bannerPager;
	private View footerView;
	MyListView rcmdListView;
	PullToRefreshListView pullListView;

	/**
	 * Filled by PlazaCallback and handed to BannerAdapter; its size sets how many dots rebuildDots
	 * makes.
	 */
	List<Banner> bannerList;

	/**
	 * Holds one indicator per banner and is recreated by rebuildDots. selectDot reads it, so
	 * rebuildDots must have run first.
	 */
	private ImageView[] dotViews;
	LinearLayout dotContainer;

	List<ModuleInfo> moduleList;

	Map<Integer, UserInfo2> userMap;

	HomeFeedAdapter feedAdapter;
	BannerAdapter bannerAdapter;

	HomeChannelAdapter rcmdAdapter;
	Map<Integer, UserInfo2> rcmdUserMap;
	List<FeedEntry> rcmdList;

	RelativeLayout emptyLayout;
	ImageView emptyImage;

	public List<TagInfo> tags;

	Toast toast;
	View headerView;

	RelativeLayout bannerLayout;

	@Override
	public String getName() {

		return "PlazaFragment";
	}

	public void initView(View view) {

		userMap = new HashMap<Integer, UserInfo2>();
		bannerList = new ArrayList<Banner>();
		moduleList = new ArrayList<ModuleInfo>();
		tags = new ArrayList<TagInfo>();

		rcmdList = new ArrayList<FeedEntry>();
		rcmdUserMap = new HashMap<Integer, UserInfo2>();

		// The header and footer are attached below, before PlazaHandler first calls setAdapter.
		// Older Android releases accept list headers only when they are added before an adapter is
		// set.
		pullListView = (PullToRefreshListView) view
				.findViewById(R.id.lv_pullrefresh);

		((ListView) pullListView.getRefreshableView())
				.addHeaderView(headerView);

		((ListView) pullListView.getRefreshableView())
				.addFooterView(footerView);

		bannerPager = (LoopViewPage) headerView
				.findViewById(R.id.pg_fragmentplaza);
		dotContainer = (LinearLayout) headerView
				.findViewById(R.id.ll_fragmentplaza);
		bannerLayout = (RelativeLayout) headerView
				.findViewById(R.id.rl_fragmentplaza);

		rcmdListView = (MyListView) footerView.findViewById(R.id.lv_listrcmd);

		// The banner area is as wide as the screen and a third as tall; for example, a width of
		// 1080 gives 1080 / 3 = 360.
		bannerLayout.setLayoutParams(new AbsListView.LayoutParams(
				ScreenConfig.screenSize.width,
				ScreenConfig.screenSize.width / 3));

		emptyImage = (ImageView) view
				.findViewById(R.id.iv_fragmentfeedEmptyHeader);
		emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_emptylayout);
		emptyLayout.setOnClickListener(this);

		// Only pull-down is enabled, so this mode doesn't trigger PlazaRefreshListener's pull-up
		// method.
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullListView
				.setOnRefreshListener(new PlazaRefreshListener(this));

		bannerPager
				.setOnPageChangeListener(new PlazaPageChangeListener(this));

	}

	/**
	 * Highlights the dot at index and resets the others. For example, index 2 with four banners
	 * lights only the third dot, and an index outside the array leaves every dot plain.
	 */
	void selectDot(int index) {

		for (int i = 0; i < dotViews.length; i++) {

			if (i == index) {

				dotViews[i].setBackgroundResource(R.drawable.ic_lightblue);
			} else {

				dotViews[i].setBackgroundResource(R.drawable.ic_mask_point);
			}

		}

	}

	@SuppressLint("HandlerLeak")
	Handler handler = new PlazaHandler(this);

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.fragment_viewpager_plaza,
				container, false);
		headerView = inflater.inflate(R.layout.header_plaza, null);
		footerView = inflater.inflate(R.layout.footer_plaza, null);

		initView(view);

		loadPlaza();
		return view;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.rl_emptylayout:

			// Retry from the empty screen: the collections are cleared in place because the
			// adapters hold the same objects, then the whole plaza is loaded again. When offline,
			// this only shows a toast.
			if (AppUtil.isNetWork(getActivity())) {

				userMap.clear();
				bannerList.clear();
				moduleList.clear();
				tags.clear();
				rcmdList.clear();
				rcmdUserMap.clear();

				loadPlaza();

			} else
				ToastHelper.nowifiToast(toast, getActivity());

			break;

		}
	}

	final void loadPlaza() {

		com.evnelia.huapipi.original.asny.RequestParams params = new com.evnelia.huapipi.original.asny.RequestParams();
		params.put("uid", new StringBuilder(String.valueOf(AppState.userId))
				.toString());
		params.put("deviceId", new StringBuilder(String.valueOf(AppState.deviceId))
				.toString());
		params.put("comeFrom", new StringBuilder(String.valueOf(AppState.appFolderName))
				.toString());

		// The dialog is shown only if absent, so a reload during loading doesn't open a second
		// one. PlazaHandler dismisses it when any reply message arrives.
		if (!LoadingDialog.isShowing()) {

			LoadingDialog.show(getActivity(), true, false);
		}

		AppState.httpClient.get("http://api.paintshare.example/home/plaza", params,
				new PlazaCallback(this));

	}

	final void loadRcmdList() {

		com.evnelia.huapipi.original.asny.RequestParams params = new com.evnelia.huapipi.original.asny.RequestParams();
		params.put("uid", new StringBuilder(String.valueOf(AppState.userId))
				.toString());
		params.put("deviceId", new StringBuilder(String.valueOf(AppState.deviceId))
				.toString());
		params.put("type", "rcmd");

		// Paging works through ver. The first request sends none, and later requests send the ver
		// of the last loaded entry; for example, a last entry with ver 57 sends "57".
		if (CollectionUtils.isNotEmpty(rcmdList))

			params.put("ver", new StringBuilder(String.valueOf(
					rcmdList.get(rcmdList.size() - 1).getVer())).toString());

		AppState.httpClient.get("http://api.paintshare.example/tag/rich/list", params,
				new TagListCallback(this));

	}

	final void rebuildDots() {

		// The array is resized to the current banner count and the old dot views are removed, so a
		// refresh with fewer banners leaves no stray dots.
		dotViews = new ImageView[bannerList.size()];
		dotContainer.removeAllViews();

		for (int i = 0; i < bannerList.size(); i++) {
			ImageView iv = new ImageView(getActivity());
			// These 5 by 5 params are replaced by lp when the view is added. The dot therefore
			// gets wrap-content size with margins of 5 on each side and 10 at the bottom.
			iv.setLayoutParams(new LinearLayout.LayoutParams(5, 5));

			dotViews[i] = iv;

			if (i == 0) {
				dotViews[i].setBackgroundResource(R.drawable.ic_lightblue);
			} else {
				dotViews[i].setBackgroundResource(R.drawable.ic_mask_point);
			}

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));

			lp.leftMargin = 5;
			lp.rightMargin = 5;
			lp.bottomMargin = 10;

			dotContainer.addView(iv, lp);
		}
	}
}
