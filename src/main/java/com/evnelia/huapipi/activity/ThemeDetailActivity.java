/*
 * Shows one channel: a looping banner with dot indicators, follow and count details, and up to
 * three painting tabs (hot, latest, recommend), each backed by a PaintingsFragment created on
 * first use. onCreate reads the channelId, position and isGroup extras, binds the views in
 * initScreenSize and starts loadDescription, whose ThemeDetailResponseHandler receives this
 * activity. setTabSelection hides every fragment, resets the tab styling, then shows or creates
 * the chosen one, and talkingData forwards pause and resume to the fragment of currentTab. Leaving
 * through Back or the back layout goes through finishWithResult, which tells the caller whether
 * the follow state changed.
 */
package com.evnelia.huapipi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.fragment.OnCompleteListener;
import com.evnelia.huapipi.fragment.OnDeleteListener;
import com.evnelia.huapipi.fragment.PaintingsFragment;
import com.evnelia.huapipi.model.Banner;
import com.evnelia.huapipi.model.Channel;
import com.evnelia.huapipi.model.ChannelColumn;
import com.evnelia.huapipi.model.ChannelHolder;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.pull.PullToRefreshScrollView;
import com.evnelia.huapipi.view.LoopViewPage;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeDetailActivity extends SocialBaseActivity implements View.OnClickListener, OnCompleteListener, OnDeleteListener {
	private FrameLayout bannerContainer;
	LoopViewPage bannerPager;
	private LinearLayout tabLayout;
	LinearLayout indicatorLayout;
	ImageButton followButton;

	PaintingsFragment hotFragment;
	PaintingsFragment latestFragment;
	PaintingsFragment recommendFragment;
	private ImageView[] indicators;
	private LinearLayout backLayout;
	ChannelHolder channelListAdapter;

	private TextView recommendTab;
	private TextView hotTab;
	private TextView latestTab;
	private RelativeLayout recommendTabLayout;
	private RelativeLayout hotTabLayout;
	private RelativeLayout latestTabLayout;
	/**
	 * Holds the name of the selected tab; the empty string means none, and talkingData then
	 * forwards nothing.
	 */
	String currentTab = "";
	private ImageView recommendIndicator;
	private ImageView hotIndicator;
	private ImageView latestIndicator;
	private int selectedColor;
	private int normalColor;
	private View tabDivider;
	private FragmentManager fragmentManager;
	private Intent intent;

	private int channelId;
	private int position;
	private int isGroup;
	private String url;

	Channel channelInfo;
	RelativeLayout refreshLayout;
	ImageView refreshIcon;
	TextView descText;
	PullToRefreshScrollView scrollView;
	List<Banner> channelItems = new ArrayList<Banner>();
	int tabIndex;
	Toast toast;
	TextView titleView;
	TextView countView;
	TextView followCountView;
	String descUrl = "";

	@SuppressLint("HandlerLeak")
	Handler handler = new ThemeDetailMessageHandler(this);
	private String type;
	int followState;

	void updateIndicator(int newPageIndex) {
		// Colours the dot at newPageIndex yellow and every other dot gray; the indicators must
		// already have been built by ensureUserInfo.
		for (int i = 0; i < indicators.length; i++) {
			if (i == newPageIndex) {
				indicators[i].setBackgroundResource(R.drawable.circle_yellow);
			} else {
				indicators[i].setBackgroundResource(R.drawable.circle_gray);
			}
		}
	}

	/**
	 * Hides every fragment created so far, so that once the caller shows one, only that fragment
	 * is visible.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (this.hotFragment != null) {
			transaction.hide(this.hotFragment);
		}
		if (this.latestFragment != null) {
			transaction.hide(this.latestFragment);
		}
		if (this.recommendFragment != null) {
			transaction.hide(this.recommendFragment);
		}
	}

	void setupTabs(List<ChannelColumn> columnNames) {
		int len = columnNames.size();
		String name = "";
		// Needs at least one column. The first name is the default, and any column with defShow 1
		// replaces it, with the last such column winning.
		currentTab = columnNames.get(0).getName();
		for (int i = 0; i < len; i++) {
			ChannelColumn column = columnNames.get(i);
			name = column.getName();
			if (column.getDefShow() == 1) {
				currentTab = name;
			}
			if (name.equals("hot")) {
				this.hotTabLayout.setVisibility(View.VISIBLE);
			} else if (name.equals("latest")) {
				this.latestTabLayout.setVisibility(View.VISIBLE);
			} else if (name.equals("recommend")) {
				this.recommendTabLayout.setVisibility(View.VISIBLE);
			} else {
				// An unknown column name clears currentTab and returns before anything is
				// selected, while tabs made visible earlier in the loop stay visible.
				currentTab = "";
				return;
			}
		}

		// A single column hides the tab bar and its divider. For example, [hot, latest with
		// defShow 1] shows both tabs and selects latest.
		if (columnNames.size() < 2) {
			tabDivider.setVisibility(View.GONE);
			this.tabLayout.setVisibility(View.GONE);
		}
		setTabSelection(currentTab);
	}

	// Reports to the caller whether the follow state changed, then closes
	private void finishWithResult(int resultCode) {
		if (this.channelInfo != null) {
			// When channelInfo's follow value equals followState, the type is other; otherwise
			// followState 1 gives remove and any other value gives add. For example, followState 0
			// with a current follow of 1 reports add, and ThemeActivity.onThemeResult then moves
			// the entry at position to the front.
			if (this.channelInfo.getFollow() == this.followState) {
				type = "other";
			} else if (this.followState == 1) {
				type = "remove";
			} else {
				type = "add";
			}
			Intent data = new Intent();
			data.putExtra("position", position);
			data.putExtra("type", type);
			setResult(resultCode, data);
			finish();
		} else {
			finish();
		}
	}

	final void ensureUserInfo() {
		// Builds one dot per entry in channelItems, so channelItems must be filled before this
		// runs; the first dot starts yellow to match the banner's first page.
		indicators = new ImageView[this.channelItems.size()];
		for (int i = 0; i < this.channelItems.size(); i++) {
			ImageView img = new ImageView(this);
			// The 5 by 5 params set here are replaced by the wrap-content params passed to addView
			// below, which add 5 px side margins and a 10 px bottom margin.
			img.setLayoutParams(new ViewGroup.LayoutParams(5, 5));
			indicators[i] = img;
			if (i == 0) {
				indicators[i].setBackgroundResource(R.drawable.circle_yellow);
			} else {
				indicators[i].setBackgroundResource(R.drawable.circle_gray);
			}

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			lp.leftMargin = 5;
			lp.rightMargin = 5;
			lp.bottomMargin = 10;
			this.indicatorLayout.addView(img, lp);
		}
	}

	private void initScreenSize() {
		this.tabDivider = findViewById(R.id.tab_divider);
		this.tabLayout = (LinearLayout) findViewById(R.id.tab_layout);
		this.recommendTab = (TextView) findViewById(R.id.tab_recommend);
		this.hotTab = (TextView) findViewById(R.id.tab_hot1);
		this.latestTab = (TextView) findViewById(R.id.tab_latest1);
		this.recommendIndicator = (ImageView) findViewById(R.id.recommend_indicator);
		this.hotIndicator = (ImageView) findViewById(R.id.hot_indicator);
		this.latestIndicator = (ImageView) findViewById(R.id.latest_indicator);
		this.recommendTabLayout = (RelativeLayout) findViewById(R.id.recommend_tab);
		this.hotTabLayout = (RelativeLayout) findViewById(R.id.hot_tab);
		this.latestTabLayout = (RelativeLayout) findViewById(R.id.latest_tab);
		this.hotTabLayout.setOnClickListener(this);
		this.latestTabLayout.setOnClickListener(this);
		this.recommendTabLayout.setOnClickListener(this);

		refreshIcon = (ImageView) findViewById(R.id.refresh_icon);
		refreshLayout = (RelativeLayout) findViewById(R.id.refresh_layout);
		refreshLayout.setOnClickListener(this);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.theme_list_refresh_view);
		// BOTH lets the scroll view refresh from the top and load more from the bottom, and both
		// gestures are reported to ThemeDetailRefreshListener.
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);
		scrollView.setOnRefreshListener(new ThemeDetailRefreshListener(this));
		descText = (TextView) findViewById(R.id.theme_desc);

		indicatorLayout = (LinearLayout) findViewById(R.id.channel_banner_line);
		bannerPager = (LoopViewPage) findViewById(R.id.channel_banner_pager);
		bannerContainer = (FrameLayout) findViewById(R.id.channel_pager_layout);
		// The banner area is half as tall as the screen is wide; on a 1080 px wide screen it is
		// 1080 by 540.
		bannerContainer.setLayoutParams(new LinearLayout.LayoutParams(ScreenConfig.screenSize.width, ScreenConfig.screenSize.width / 2));
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setOnClickListener(this);
		countView = (TextView) findViewById(R.id.theme_paint_film_count);
		followCountView = (TextView) findViewById(R.id.theme_paint_follow_count);
		followButton = (ImageButton) findViewById(R.id.btn_follow);
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
		followButton.setOnClickListener(this);
		bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
	}

	private void loadDescription() {
		RequestParams params = new RequestParams();
		params.put("uid", new StringBuilder(String.valueOf(AppState.userId)).toString());
		params.put("deviceId", AppState.deviceId);
		descUrl = "http://api.app.example/channel/descr/" + channelId;
		// The request carries uid and deviceId, and channelId is part of the path, so onStart can
		// load another channel by changing the field first.
		AppState.httpClient.get(descUrl, params, new ThemeDetailResponseHandler(this));
	}

	private void toggleFollow() {
		RequestParams params = new RequestParams();
		params.put("uid", new StringBuilder(String.valueOf(AppState.userId)).toString());
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		params.put("channelId", new StringBuilder(String.valueOf(channelId)).toString());
		// channelInfo must already be loaded. The follow flag and bell icon change before the
		// request is sent, and oldFollow goes to FollowResponseHandler. With oldFollow 0 it sends
		// followSrc 1, sets follow to 1 and shows the green bell; any other value sends 0 and
		// clears the follow.
		int oldFollow = this.channelInfo.getFollow();
		if (oldFollow == 0) {
			params.put("followSrc", "1");
		} else {
			params.put("followSrc", "0");
		}
		if (oldFollow == 0) {
			this.channelInfo.setFollow(1);
			this.followButton.setBackgroundResource(R.drawable.ic_bell_green);
		} else {
			this.channelInfo.setFollow(0);
			this.followButton.setBackgroundResource(R.drawable.ic_bell);
		}
		AppState.httpClient.post("http://api.app.example/channel/follow", params, new FollowResponseHandler(this, oldFollow));
	}

	private void resetTabColors() {
		// Restores the plain labels, gray text and hidden underlines on all three tabs;
		// setTabSelection then overrides these for the chosen tab.
		hotTab.setText("热门");
		latestTab.setText("最新");
		recommendTab.setText("推荐");
		hotTab.setTextColor(this.normalColor);
		latestTab.setTextColor(this.normalColor);
		recommendTab.setTextColor(this.normalColor);
		this.hotIndicator.setVisibility(View.GONE);
		this.latestIndicator.setVisibility(View.GONE);
		this.recommendIndicator.setVisibility(View.GONE);
	}

	@Override
	public void complete() {
		// Ends the pull-to-refresh animation only if one is running, so a load not started by a
		// pull leaves the view alone.
		if (this.scrollView.isRefreshing()) {
			this.scrollView.onRefreshComplete();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			// The back layout and the Back key both end through finishWithResult with result code
			// 5, the code that ThemeActivity.onThemeResult checks.
			finishWithResult(5);
			break;
		case R.id.title_text:
			ScrollView scrollView = (ScrollView) this.scrollView.getRefreshableView();
			scrollView.scrollTo(0, 0);
			break;
		case R.id.refresh_layout:
			loadDescription();
			break;
		case R.id.btn_follow:
			toggleFollow();
			break;
		case R.id.recommend_tab:
			currentTab = "recommend";
			setTabSelection(currentTab);
			break;
		case R.id.hot_tab:
			currentTab = "hot";
			setTabSelection(currentTab);
			break;
		case R.id.latest_tab:
			currentTab = "latest";
			setTabSelection(currentTab);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The colours are read before the tabs are bound, so resetTabColors and setTabSelection
		// have both values ready.
		selectedColor = getResources().getColor(R.color.text_color_yellow);
		normalColor = getResources().getColor(R.color.text_color_gray);
		fragmentManager = getSupportFragmentManager();
		setContentView(R.layout.theme_detail);

		intent = getIntent();
		// Missing extras default to 0, so channel 0 and list position 0 are used when the caller
		// supplies none.
		channelId = intent.getIntExtra("channelId", 0);
		position = intent.getIntExtra("position", 0);
		isGroup = intent.getIntExtra("isGroup", 0);
		url = intent.getStringExtra("url");

		initScreenSize();
		loadDescription();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Back is consumed here and ends through finishWithResult; other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult(5);
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		talkingData(false);
		XGPushManager.onActivityStoped(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		talkingData(true);
	}

	/**
	 * Neither super nor any state of its own is saved, so on recreation the bundle passed to
	 * onCreate carries nothing from this screen.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onStart() {
		super.onStart();
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		// When the push service returns a click result, a logged-in user (userId not 0) whose
		// custom content is non-empty switches to its channelId and reloads. A JSON error keeps
		// the current channel, and a logged-out user is sent to the login screen.
		if (click != null) {
			if (AppState.userId != 0) {
				String custom = click.getCustomContent();
				if (custom != null && custom.length() != 0) {
					try {
						JSONObject obj = new JSONObject(custom);
						this.channelId = obj.getInt("channelId");
						loadDescription();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
		}
	}

	@Override
	public void ondelete() {
	}

	public void setTabSelection(String newTabName) {
		// Every call starts from a hidden, unstyled state. The first visit to a tab creates its
		// fragment, adds and commits it, then posts a refresh runnable 500 ms later; later visits
		// only show the stored fragment. A name outside the three cases leaves all tabs unstyled
		// and the transaction uncommitted.
		FragmentTransaction transaction = this.fragmentManager.beginTransaction();
		hideFragments(transaction);
		resetTabColors();
		switch (newTabName) {
		case "hot":
			this.hotTab.setTextColor(selectedColor);
			hotTab.setText("╮( 热门)╭");
			hotIndicator.setVisibility(View.VISIBLE);

			currentTab = "hot";
			if (this.hotFragment == null) {
				this.hotFragment = (PaintingsFragment) PaintingsFragment.newInstanceCom("hot", channelId, newTabName, false);
				transaction.add(R.id.theme_info_content, this.hotFragment);
				transaction.commit();
				new Handler().postDelayed(new HotListRefreshRunnable(this), 500L);
			} else {
				transaction.show(this.hotFragment);
				transaction.commit();
			}
			break;
		case "latest":
			latestIndicator.setVisibility(View.VISIBLE);
			this.latestTab.setTextColor(selectedColor);
			this.latestTab.setText("╮( 最新  )╭");

			currentTab = "latest";
			if (this.latestFragment == null) {
				this.latestFragment = (PaintingsFragment) PaintingsFragment.newInstanceCom("latest", channelId, newTabName, false);
				transaction.add(R.id.theme_info_content, this.latestFragment);
				transaction.commit();
				new Handler().postDelayed(new LatestListRefreshRunnable(this), 500L);
			} else {
				transaction.show(this.latestFragment);
				transaction.commit();
			}
			break;
		case "recommend":
			this.recommendIndicator.setVisibility(View.VISIBLE);
			this.recommendTab.setTextColor(selectedColor);
			recommendTab.setText("╮( 推荐  )╭");

			currentTab = "recommend";
			if (this.recommendFragment == null) {
				// The recommend tab asks for the rcmd list and is the only tab created with true
				// as the last argument.
				this.recommendFragment = (PaintingsFragment) PaintingsFragment.newInstanceCom("rcmd", channelId, newTabName, true);
				transaction.add(R.id.theme_info_content, this.recommendFragment);
				transaction.commit();
				new Handler().postDelayed(new RecommendListRefreshRunnable(this), 500L);
			} else {
				transaction.show(this.recommendFragment);
				transaction.commit();
			}
			break;
		default:
			break;
		}

	}

	public void talkingData(boolean isStart) {
		// onResume passes true and onPause passes false; with an empty or unknown currentTab
		// nothing is forwarded.
		if (currentTab.equals("hot")) {
			this.hotFragment.statusChange(isStart);
		} else if (currentTab.equals("latest")) {
			this.latestFragment.statusChange(isStart);
		} else if (currentTab.equals("recommend")) {
			this.recommendFragment.statusChange(isStart);
		}
	}
}
