/*
 * Shows a pull-to-refresh feed of works with an optional auto-scrolling banner header, loaded from
 * the url in its arguments. onCreateView builds the views and requests page 1. The request
 * callbacks fill the shared paintings, users, banners and tags collections and post a message code
 * to handler, which redraws through FeedListAdapter and BannerAdapter. Delete and like actions go
 * out as requests whose results return through the same handler.
 */
package com.evnelia.huapipi.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.BannerAdapter;
import com.evnelia.huapipi.adapter.FeedListAdapter;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.dialog.MoreDialog;
import com.evnelia.huapipi.model.Banner;
import com.evnelia.huapipi.model.TotalCount;
import com.evnelia.huapipi.feed.model.Dynamic;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshListView;
import com.evnelia.huapipi.view.LoopViewPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

@SuppressLint("InflateParams")
public class DynamicBasicFragment extends BaseFragment {

	public TotalCount totalCount;

	PullToRefreshListView listView;
	RelativeLayout emptyLayout;
	ImageView emptyImage;

	FeedListAdapter adapter;

	/**
	 * Rows in display order; the load callbacks append to it and handler case 9 removes from it,
	 * so its indices are the positions used for deletes.
	 */
	public List<Dynamic> paintings;
	Map<Integer, UserInfo2> users;
	private String listUrl;
	/**
	 * A non-blank entrance turns on the pnum page parameter, makes the adapter use entry type 1
	 * and lets onActivityResult act on results.
	 */
	String entrance;

	Toast toast;

	//轮播
	View headerView;
	LoopViewPage bannerPager;
	RelativeLayout bannerLayout;
	LinearLayout indicatorLayout;
	private ImageView[] indicatorDots;

	List<Banner> banners;
	BannerAdapter bannerAdapter;

	int likePosition;
	/**
	 * Index of the row awaiting deletion, set by confirmDelete and removed by handler case 9 when
	 * the delete succeeds.
	 */
	int deletePosition;
	Map<Integer, String> tags = new HashMap();

	// 1 while the empty view is showing the retry image and a tap reloads the list
	int retryState = 0;

	/**
	 * Number of the last loaded page, starting at 1; getMoreData raises it before asking and
	 * MorePaintsCallback lowers it again when nothing was added.
	 */
	int page = 1;

	@SuppressLint("HandlerLeak")
	Handler handler = new DynamicHandler(this);

	/**
	 * Marks only the dot at position as selected; a position outside the array leaves every dot
	 * unselected.
	 */
	void selectDot(int position) {
		for (int i = 0; i < indicatorDots.length; i++) {
			if (i == position) {
				indicatorDots[i]
						.setBackgroundResource(R.drawable.f_indicator_dot_select);
			} else {
				indicatorDots[i]
						.setBackgroundResource(R.drawable.f_indicator_dot_normal);
			}
		}
	}

	private void loadLikeState(long paintId, int index) {

		RequestParams params = new RequestParams();
		params.put("uid", new StringBuilder(String.valueOf(AppState.userId))
				.toString());
		AppState.httpClient.get("http://api.doodlefeed.example/like/v3/smallList/l1/" + paintId, params,
				new CommentLikeCallback(this, index));

	}

	/**
	 * Rebuilds the dot row from scratch, one dot per banner with the first selected, so it must
	 * run after banners is filled; for example, 4 banners give 4 dots.
	 */
	final void buildIndicators() {
		indicatorDots = new ImageView[banners.size()];
		indicatorLayout.removeAllViews();
		for (int i = 0; i < banners.size(); i++) {
			ImageView dot = new ImageView(getActivity());
			dot.setLayoutParams(new LinearLayout.LayoutParams(5, 5));
			indicatorDots[i] = dot;
			if (i == 0) {
				indicatorDots[i]
						.setBackgroundResource(R.drawable.f_indicator_dot_select);
			} else {
				indicatorDots[i]
						.setBackgroundResource(R.drawable.f_indicator_dot_normal);
			}
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			param.leftMargin = 5;
			param.rightMargin = 5;
			param.bottomMargin = 10;

			indicatorLayout.addView(dot, param);
		}

	}

	/**
	 * Packs url and entrance into the arguments bundle that onCreateView reads them from.
	 */
	public static Fragment newInstanceBasic(String url, String entrance) {
		DynamicBasicFragment f = new DynamicBasicFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		args.putString("entrance", entrance);
		f.setArguments(args);

		return f;
	}

	/**
	 * Remembers position for handler case 9 and asks for confirmation; the positive button only
	 * cancels, and the negative one sends the delete for workId.
	 */
	protected void confirmDelete(int position, long workId, String type) {
		deletePosition = position;
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("确定要删除该作品吗?").setCancelable(false)
				.setPositiveButton("取消", new CancelDialogListener(this))
				.setNegativeButton("确定", new DeleteWorkConfirmListener(this, type, workId));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Asks for the next page, for example page 2 after the first; ver is the last row's ver and is
	 * omitted for an empty list, and pnum is sent only with an entrance.
	 */
	public void getMoreData() {
		page++;
		RequestParams params = new RequestParams();
		params.put("uid", new StringBuilder(String.valueOf(AppState.userId))
				.toString());
		params.put("deviceId", AppState.deviceId);
		if (CollectionUtils.isNotEmpty(paintings)) {
			params.put("ver", new StringBuilder(String.valueOf(paintings.get(paintings.size() - 1).getVer())).toString());
		}
		if (StringUtils.isNotBlank(entrance)) {
			params.put("entrance", entrance);
			params.put("pnum", new StringBuilder(String.valueOf(page)).toString());
		}

		AppState.httpClient.get(listUrl, params, new MorePaintsCallback(this));
	}

	@Override
	public String getName() {
		return "DynamicBasicFragment";
	}

	/**
	 * Requests page 1 again and resets page; it does not clear paintings, so the callback appends
	 * to whatever is still there.
	 */
	public void initPaintsData() {

		page = 1;
		RequestParams params = new RequestParams();
		params.put("uid", new StringBuilder(String.valueOf(AppState.userId))
				.toString());
		params.put("deviceId", AppState.deviceId);
		if (StringUtils.isNotBlank(entrance)) {
			params.put("entrance", entrance);
			params.put("pnum", new StringBuilder(String.valueOf(page)).toString());
		}
		AppState.httpClient.get(listUrl, params, new PaintsListCallback(this));
	}

	public void initView(View v) {

		paintings = new ArrayList<Dynamic>();
		banners = new ArrayList<Banner>();
		users = new HashMap<Integer, UserInfo2>();
		listView = (PullToRefreshListView) v.findViewById(R.id.homelist);
		((ListView)listView.getRefreshableView()).addHeaderView(headerView);
		bannerPager = (LoopViewPage) headerView.findViewById(R.id.bannerPager);
		indicatorLayout = (LinearLayout) headerView.findViewById(R.id.indicatorLayout);
		bannerLayout = (RelativeLayout) headerView.findViewById(R.id.bannerLayout);
		// The banner area is half as tall as the screen is wide; for example, a width of 1080
		// gives a height of 540.
		bannerLayout.setLayoutParams(new AbsListView.LayoutParams(ScreenConfig.screenSize.width,ScreenConfig.screenSize.width / 2));
		emptyImage = (ImageView) v.findViewById(R.id.emptyImage);
		emptyLayout = (RelativeLayout) v.findViewById(R.id.emptyLayout);
		emptyLayout.setOnClickListener(new RetryClickListener(this));
		listView.setMode(Mode.BOTH);

		listView.setOnRefreshListener(new PullRefreshListener2(this));
		bannerPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	/**
	 * Posts a like for paintings_pid to an address built from its uid, tag and index;
	 * LikeCallback2 follows up on the result.
	 */
	public void like(long paintings_uid, String tag, long paintings_pid,
			int paintings_index, int paintings_type2, int type, String words) {
		likePosition = type;
		RequestParams params = new RequestParams();
		params.put("pid",
				new StringBuilder(String.valueOf(paintings_pid)).toString());
		params.put("likeSrc", "1");
		params.put("location", words);
		params.put("uid", new StringBuilder(String.valueOf(AppState.userId))
				.toString());
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		AppState.httpClient.post("http://api.doodlefeed.example/like/v3/l1/" + paintings_uid
				+ "/" + tag + "/" + paintings_index, params, new LikeCallback2(this, paintings_pid));
	}

	public void more(int position, Context context, String paintings_url,
			long paintings_uid, long paintings_pid, String paintings_tag,
			String paintings_rs_url, int type) {
		MoreDialog moreDialog = new MoreDialog(context, R.style.MoreDialog,
				paintings_url, paintings_uid, paintings_pid, paintings_tag, paintings_rs_url,
				type, 0, false) {
			@Override
			public void onClickWithType(int type, long uid, String concernNumber, boolean reavealState) {
				// Only the delete item of the more dialog acts here, opening the confirmation for
				// this row.
				if (type == MoreDialog.MORE_ITEM_DELETE) {
					confirmDelete(position, paintings_uid, paintings_rs_url);

				}

			}
		};
		Window dialogWindow = moreDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.AlertDialogBottomAnimation);
		moreDialog.show();
		moreDialog.getWindow().setLayout(ScreenConfig.screenSize.width, -2); // 设置宽度

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (StringUtils.isNotBlank(entrance)) {

			onHomeResult(resultCode, resultCode, data);
		}
		
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.mytrack_listview, null);
		// headerView is inflated before initView, which adds it to the list and finds the banner
		// views inside it.
		headerView = inflater.inflate(R.layout.lp_banner_switch,null);

		listUrl = getArguments().getString("url");
		entrance = getArguments().getString("entrance");
		initView(v);
		initPaintsData();
		return v;
	}

	/**
	 * Needs extras when data is present; codes 3 and 3 reload the like state of did at position,
	 * and resultCode 1 removes the row at position.
	 */
	public void onHomeResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {

			long did = data.getExtras().getLong("did");
			int paintings_index = data.getExtras().getInt("position");
			if (requestCode == 3 && resultCode == 3) {

				loadLikeState(did, paintings_index);
			} else if (resultCode == 1){
				paintings.remove(paintings_index);
				adapter.setList(paintings, users);
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void setTabDynOne() {
		if (CollectionUtils.isNotEmpty(paintings)) {
			((ListView)listView
					.getRefreshableView()).setSelection(0);
		}


	}
}
