/*
 * Shows the detail screen for one posted work, named by the "did" launch extra, with its comments
 * in two tabs (hot and latest), each held by a CommentFragment in one shared container. onCreate
 * reads the launch extras, binds every view through ensureUserInfo, then either requests the
 * detail with initScreenSize or, with no network, shows the reload panel. Taps reach onClick,
 * while the replies to network requests go to the ProDetail* callback objects, each built with
 * this activity. AppState.shouldRefreshFeed is shared state: onResume and switchTab read it to
 * reload the latest comments, and the latest branch of switchTab clears it. Leaving by the back
 * view or the back key finishes with result code 3 and the item's position, id, type and collect
 * source.
 */
package com.evnelia.huapipi.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.FeedAdapter;
import com.evnelia.huapipi.activity.send.AddCommentPicActivity;
import com.evnelia.huapipi.activity.send.ImageFloderActivity;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.dialog.MoreDialog;
import com.evnelia.huapipi.feed.model.Dynamic;
import com.evnelia.huapipi.feed.model.DynamicDetail;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.model.TotalCount;
import com.evnelia.huapipi.fragment.CommentFragment;
import com.evnelia.huapipi.fragment.OnCompleteListener2;
import com.evnelia.huapipi.fragment.OnDeleteConfirmedListener;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.DialogUtils;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshScrollView;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.view.MyListView;
import com.evnelia.huapipi.view.ResizeLayout;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class ProDetailActivity extends SocialBaseActivity implements
		View.OnClickListener, OnDeleteConfirmedListener, OnCompleteListener2 {
	MyListView commentListView;
	ImageView errorImage;
	LinearLayout commentDrawLayout;
	LinearLayout paintLayout;
	LinearLayout commentPicLayout;
	private ResizeLayout resizeLayout;
	RelativeLayout reloadLayout;
	DynamicDetail detail;
	private FragmentManager fragmentManager;
	CommentFragment hotFragment;
	CommentFragment latestFragment;
	FeedAdapter adapter;
	TextView emptyText;
	Toast toast;
	int selectedTabIndex;
	int commentCount;
	private int selectedColor;
	private int normalColor;
	private ImageView hotIndicator;
	private ImageView latestIndicator;
	private RelativeLayout hotTab;
	private RelativeLayout latestTab;
	ImageView shareButton;
	ImageView collectButton;
	public TotalCount dataHolder;
	private Long dynamicId;
	private Long userId;
	private int position;
	private String location;
	private long channelId;
	private Intent intent;
	private TextView titleView;
	private TextView hotText;
	private TextView latestText;
	private LinearLayout backLayout;
	PullToRefreshScrollView scrollView;
	/**
	 * The share action reads these two together: it takes the first entry here and looks up its
	 * uid in users.
	 */
	List<Dynamic> comments = new ArrayList<Dynamic>();
	Map<Integer, UserInfo2> users = new HashMap<Integer, UserInfo2>();
	/**
	 * Names the tab that is showing; it starts as "latest", and refreshTab passes it back to
	 * switchTab to reselect that tab.
	 */
	String sortType = "latest";
	/**
	 * Stays empty unless set elsewhere; it is sent with the collect request and also returned to
	 * the caller in finishWithResult.
	 */
	String collectSource = "";
	String detailType = "";

	Handler handler = new ProDetailHandler(this);
	/**
	 * Hands the item's list position, id, type and collect source back to the launching screen, so
	 * it can update that entry, then closes this one.
	 */
	void finishWithResult(int resultCode) {
		Intent data = new Intent();
		data.putExtra("position", position);
		data.putExtra("did", dynamicId);
		data.putExtra("type", detailType);
		data.putExtra("bcoll", collectSource);
		setResult(resultCode, data);
		finish();
	}

	/**
	 * Either fragment may still be null, because each is only created the first time its tab is
	 * chosen.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (hotFragment != null) {
			transaction.hide(hotFragment);
		}
		if (latestFragment != null) {
			transaction.hide(latestFragment);
		}

	}

	/**
	 * Keeps exactly one comment fragment visible by hiding both, resetting both tab headers, and
	 * then adding or showing the chosen one in a single transaction. For example, the first call
	 * with "hot" builds a fragment from dynamicId, "hot" and userId and adds it, and a later "hot"
	 * call only shows that same fragment again. Any type other than "hot" or "latest" leaves both
	 * fragments hidden.
	 */
	private void switchTab(String type) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		resetTabs();
		switch (type) {
		case "hot":
			hotText.setTextColor(selectedColor);
			hotText.setText("╮( 热门  )╭");
			hotIndicator.setVisibility(View.VISIBLE);
			this.sortType = "hot";
			if (hotFragment == null) {
				hotFragment = CommentFragment.newInstanceCom(dynamicId,
						sortType, userId);
				transaction.add(R.id.container, hotFragment);
			} else {
				transaction.show(hotFragment);
			}
			break;
		case "latest":
			this.sortType = "latest";
			latestIndicator.setVisibility(View.VISIBLE);
			latestText.setText("╮( 最新  )╭");
			latestText.setTextColor(selectedColor);
			if (latestFragment == null) {
				latestFragment = CommentFragment.newInstanceCom(dynamicId,
						sortType, userId);
				transaction.add(R.id.container, latestFragment);
			} else {
				// This reload runs only for a latest fragment that already exists: its lists are
				// emptied first so the fetched comments are not added after the old ones.
				if (AppState.shouldRefreshFeed) {
					latestFragment.comments.clear();
					latestFragment.commentMap.clear();
					latestFragment.getCommentData();
				}
				transaction.show(latestFragment);
			}
			// Cleared whichever way the latest branch went, so going back to this tab does not
			// reload it again; the hot branch leaves the flag set.
			AppState.shouldRefreshFeed = false;
			break;
		}
		// Above API 10 the commit is allowed even after the activity state has been saved, which
		// avoids an IllegalStateException; older versions use a plain commit.
		if (Build.VERSION.SDK_INT > 10) {
			transaction.commitAllowingStateLoss();
		} else {
			transaction.commit();
		}
	}

	/**
	 * Binds every view field and registers the click listeners. It must run after setContentView
	 * and before initScreenSize or switchTab, because both of them use these fields.
	 */
	private void ensureUserInfo() {
		shareButton = (ImageView) findViewById(R.id.share);
		shareButton.setOnClickListener(this);
		shareButton.setVisibility(View.VISIBLE);
		collectButton = (ImageView) findViewById(R.id.collect);
		collectButton.setOnClickListener(this);
		collectButton.setVisibility(View.VISIBLE);
		reloadLayout = (RelativeLayout) findViewById(R.id.reload);
		emptyText = (TextView) findViewById(R.id.empty);
		resizeLayout = (ResizeLayout) findViewById(R.id.resizeLayout);
		reloadLayout.setOnClickListener(this);
		resizeLayout.setOnClickListener(this);
		latestText = (TextView) findViewById(R.id.text2);
		hotText = (TextView) findViewById(R.id.text1);
		hotIndicator = (ImageView) findViewById(R.id.indicator1);
		latestIndicator = (ImageView) findViewById(R.id.indicator2);
		hotTab = (RelativeLayout) findViewById(R.id.tab1);
		latestTab = (RelativeLayout) findViewById(R.id.tab2);
		latestTab.setVisibility(View.VISIBLE);
		hotTab.setVisibility(View.VISIBLE);
		commentPicLayout = (LinearLayout) findViewById(R.id.addCommentPic);
		paintLayout = (LinearLayout) findViewById(R.id.paint);
		commentDrawLayout = (LinearLayout) findViewById(R.id.addCommentDraw);
		errorImage = (ImageView) findViewById(R.id.error_image);
		commentListView = (MyListView) findViewById(R.id.commentList);
		titleView = (TextView) findViewById(R.id.title);
		backLayout = (LinearLayout) findViewById(R.id.back);
		titleView.setText("作品详情");
		titleView.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		paintLayout.setOnClickListener(this);
		commentDrawLayout.setOnClickListener(this);
		commentPicLayout.setOnClickListener(this);
		hotTab.setOnClickListener(this);
		latestTab.setOnClickListener(this);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.scroll);
		scrollView.setOnClickListener(this);
		// Mode.BOTH lets the list be pulled from either end, and both directions go to the same
		// listener.
		scrollView.setMode(Mode.BOTH);
		scrollView.setOnRefreshListener(new ProDetailPullListener(this));

	}

	/**
	 * Requests the work's detail with a GET; the screen width and height are sent with it, and
	 * ProDetailLoadCallback handles the reply.
	 */
	private void initScreenSize() {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("loc", location);
		params.put("w", ScreenConfig.screenSize.width + "");
		params.put("h", ScreenConfig.screenSize.height + "");
		params.put("channelId", channelId + "");
		AppState.uploadQueue.get("https://api.paintshare.example/dynamic/l1/detail/" + dynamicId,
				params, new ProDetailLoadCallback(this));
	}

	/**
	 * Runs switchTab again for the current tab; for "latest" this also reloads when the shared
	 * refresh flag is set.
	 */
	final void refreshTab() {
		switchTab(sortType);
	}

	/**
	 * Puts both tab headers back to plain text, the normal colour and hidden indicators; switchTab
	 * then marks the chosen one.
	 */
	private void resetTabs() {
		hotText.setTextColor(normalColor);
		latestText.setTextColor(normalColor);
		hotText.setText("热门");
		latestText.setText("最新");
		hotIndicator.setVisibility(View.GONE);
		latestIndicator.setVisibility(View.GONE);
	}

	/**
	 * Posts a collect request for this work. onClick disables the collect button before calling
	 * this, so repeated taps do not send duplicate requests while one is pending.
	 */
	private void collect() {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("atoken", AppState.userToken);
		params.put("deviceId", AppState.deviceId);
		params.put("pid", dynamicId + "");
		params.put("collectSrc", collectSource);
		AppState.uploadQueue.post("https://api.paintshare.example/collect", params,
				new ProDetailCollectCallback(this));
	}

	/**
	 * Fetches the short like list for this work, and ProDetailCommentCountCallback handles the
	 * reply; it runs after a delete is confirmed and on resume when the feed is marked for
	 * refresh.
	 */
	private void loadSmallLikeList() {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		AppState.uploadQueue.get("https://api.paintshare.example/like/v3/smallList/l1/" + dynamicId,
				params, new ProDetailCommentCountCallback(this));
	}

	/**
	 * The positive button carries the cancel text and only closes the dialog; the negative button
	 * carries the confirm text and hands url and itemId to the delete listener. The dialog can't
	 * be dismissed by touching outside it.
	 */
	protected void confirmDelete(int type, long itemId, String url) {
		// 添加提示框
		AlertDialog.Builder builder = new AlertDialog.Builder(ProDetailActivity.this);
		builder.setMessage("确定要删除该作品吗?")
				.setCancelable(false)
				.setPositiveButton("取消",
						new ProDetailCancelListener(this))
				.setNegativeButton("确定",
						new ProDetailDeleteListener(this, url, itemId));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Stops the pull-to-refresh indicator, but only while a refresh is running.
	 */
	@Override
	public void complete() {
		if (scrollView.isRefreshing()) {
			scrollView.onRefreshComplete();
		}

	}

	/**
	 * Builds the endpoint path from the owner, type and sub values; for example, owner 7, type
	 * "pic" and sub 1 give ".../like/v3/l1/7/pic/1". The callback receives itemId and position so
	 * it can update the matching entry.
	 */
	public void like(long ownerId, String type, long itemId, final int sub,
			int likeSrc, final int position, String location) {
		RequestParams params = new RequestParams();
		params.put("pid", itemId + "");
		params.put("likeSrc", "1");
		params.put("location", location);
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		AppState.uploadQueue.post("https://api.paintshare.example/like/v3/l1/" + ownerId + "/"
				+ type + "/" + sub, params,
				new ProDetailLikeCallback(this, itemId, position));
	}

	/**
	 * Opens the bottom action sheet for an item. Its delete action is overridden to close the
	 * sheet and then ask for confirmation, passing desc as the url argument of confirmDelete.
	 */
	public void more(final int itemType, Context context,
			final String itemTitle, final long itemId, final long actionUserId,
			final String url, final String desc, final int subType) {
		MoreDialog moreDialog = new MoreDialog(context,
				R.style.Theme_dialog_center, itemTitle, itemId, actionUserId,
				url, desc, subType, 0, false) {
			@Override
			public void delete() {
				dismiss();
				confirmDelete(itemType, itemId, desc);
			}
		};

		Window dialogWindow = moreDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);

		moreDialog.show();
		// The full-width layout is set after show(), so it applies to the window that is already
		// displayed.
		moreDialog.getWindow().setLayout(ScreenConfig.screenSize.width,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Once a delete is confirmed, the like list is fetched again so the counts match the server.
	 */
	@Override
	public void okDelete() {
		loadSmallLikeList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.reload:
			// The reload panel retries the detail request only when a network is available;
			// otherwise it keeps showing the no-network image and the hidden scroll view.
			if (AppUtil.isNetWork(this)) {
				initScreenSize();
			} else {
				reloadLayout.setVisibility(View.VISIBLE);
				errorImage.setImageResource(R.drawable.icon_nonetwork);
				scrollView.setVisibility(View.GONE);
			}
			break;
		case R.id.tab1:
			switchTab("hot");
			break;
		case R.id.back:
			finishWithResult(3);
			break;
		case R.id.tab2:
			switchTab("latest");
			break;
		case R.id.title:
			((ScrollView) scrollView.getRefreshableView()).scrollTo(0, 0);
			break;
		case R.id.share:
			TCAgent.onEvent(this, "h_zuopin_fenxiang");
			// Does nothing until comments holds at least one entry and detail is loaded. The first
			// entry's uid must be in users.
			if (comments.isEmpty() || detail == null) {
				break;
			}
			Dynamic dataOne = comments.get(0);
			UserInfo2 userInfor = users.get(dataOne.getUid());
			String url = null;
			// For "pic" works the content url is a comma-separated list and only the first entry
			// is shared; for example, "a.jpg,b.jpg" gives "a.jpg".
			if (detail.getDynamic().getFtype().equals("pic")) {
				url = detail.getDynamic().getContent().getUrl().split(",")[0];
			} else {
				url = detail.getDynamic().getContent().getUrl();
			}
			DialogUtils.openShareDialog(ProDetailActivity.this, detail
					.getDynamic().getUid(), detail.getDynamic().getId(),
					"l1", detail.getDynamic().getContent().getWord(),
					userInfor.getNickname(), url, detail.getDynamic()
							.getFtype(), detail.getDynamic().getContent()
							.getTitle());
			break;
		case R.id.collect:
			TCAgent.onEvent(this, "h_zuopin_shoucang");
			if (AppUtil.isNetWork(this)) {

				// The button stays unclickable from here until something makes it clickable again.
				collectButton.setClickable(false);
				collect();
			} else {
				ToastHelper.nowifiToast(toast, this);
			}
			break;
		case R.id.addCommentPic:
			// Both comment actions pass "from"="comment" and the work id, so the next screen knows
			// to attach what it produces to this work.
			intent = new Intent();
			TCAgent.onEvent(this, "h_zuopin_pingluntuwen");
			intent.setClass(this, AddCommentPicActivity.class);
			intent.putExtra("from", "comment");
			intent.putExtra("did",dynamicId);
			startActivity(intent);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
		case R.id.addCommentDraw:
			intent = new Intent();
			TCAgent.onEvent(this, "h_zuopin_pinglunhuazuo");
			intent.setClass(this, ImageFloderActivity.class);
			intent.putExtra("from", "comment");
			intent.putExtra("did",dynamicId);
			startActivity(intent);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
		case R.id.paint:
			intent = new Intent(this, MyPaintActivity.class);
			intent.putExtra("did", dynamicId);
			startActivity(intent);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
		}
	}

	/**
	 * The tab colours are read before any tab is styled. Missing numeric extras fall back to 0,
	 * and ensureUserInfo has to come after setContentView because it looks up views in that
	 * layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selectedColor = getResources().getColor(R.color.dark_orange);
		normalColor = getResources().getColor(R.color.word_black);
		fragmentManager = getSupportFragmentManager();
		setContentView(R.layout.activity_pro_detail);
		intent = getIntent();
		dynamicId = intent.getLongExtra("did", 0);
		location = intent.getStringExtra("loc");
		channelId = intent.getLongExtra("channelId", 0);
		position = intent.getIntExtra("position", 0);
		userId = intent.getLongExtra("muid", 0);
		detailType = intent.getStringExtra("type");
		ensureUserInfo();
		if (AppUtil.isNetWork(this)) {
			initScreenSize();
		} else {
			reloadLayout.setVisibility(View.VISIBLE);
			errorImage.setImageResource(R.drawable.icon_nonetwork);
			scrollView.setVisibility(View.GONE);
		}

	}

	/**
	 * Captures the back key so leaving this way also returns result code 3, exactly as the back
	 * view does; returning true stops the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finishWithResult(3);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPageEnd(this, "ProDetailActivity");
	}

	/**
	 * When another screen has set the shared refresh flag, this reopens the latest tab, which
	 * reloads its comments, and refreshes the like list before page tracking starts.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (AppState.shouldRefreshFeed) {
			switchTab("latest");
			loadSmallLikeList();
		}
		TCAgent.onPageStart(this, "ProDetailActivity");
	}
}
