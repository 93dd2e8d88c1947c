/*
 * Shows another user's profile space. onCreate reads the target user id, a list position and an
 * isFromInterest flag from the launching Intent, builds the views, then requests basic info, extra
 * info and the first page of works. The works, follows, fans and recent-talk tabs share one
 * pull-to-refresh scroll view, and currentTab decides what a pull does. Pulling down reloads that
 * tab's first page, while pulling up asks for the next page using the last loaded item's ver or id
 * as the cursor. Follow and like actions post the viewer's AppState credentials. Each request's
 * reply goes to a separate handler object that receives this activity.
 */
package com.evnelia.huapipi.original.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.TalkAdapter;
import com.evnelia.huapipi.adapter.WorkAdapter;
import com.evnelia.huapipi.account.profile.FansInfo;
import com.evnelia.huapipi.feed.model.Dynamic;
import com.evnelia.huapipi.model.api.account.PlayerProfile;
import com.evnelia.huapipi.feed.FeedRef;
import com.evnelia.huapipi.model.entity.fans.FansPage;
import com.evnelia.huapipi.model.entity.user.PortraitInfo;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.feed.model.DynamicFeed;
import com.evnelia.huapipi.feed.model.UserStats;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.common.UserPrefs;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.view.MyListView;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.evnelia.huapipi.dialog.BigLogoDialog;

/**
 * 个人空间
 */
public class ZoneActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Works page cursor: getMoreWork reads the ver of the last element, so this list must hold at
	 * least one item before a pull-up on the works tab, or get(size - 1) throws.
	 */
	List<Dynamic> workItems;
	/**
	 * Fans page cursor: getMoreFans sends the id of the last element as ver, so the list must not
	 * be empty when it runs.
	 */
	List<FeedRef> fansList;
	/**
	 * Follows page cursor, used by getMoreFollows in the same way as fansList.
	 */
	List<FeedRef> followsList;
	/**
	 * Recent-talk page cursor: getTalkMoreData reads the ver of the last element, so the list must
	 * not be empty.
	 */
	List<Dynamic> talkItems;
	/**
	 * Set from the "isFromInterest" extra. Only when it is true do the back button and back key
	 * call returnResult before finishing.
	 */
	private boolean fromInterest;
	/**
	 * List index received from the caller and sent back unchanged by returnResult, so the caller
	 * can find the row to update.
	 */
	private int position;
	MyListView listView;
	WorkAdapter workAdapter;
	FansInfo fansAdapter;
	FansInfo followsAdapter;
	TalkAdapter talkAdapter;

	private LinearLayout backLayout;
	FansPage workLoader;
	FansPage fansLoader;
	FansPage followsLoader;
	FansPage talkLoader;
	private Button actionButton;
	/**
	 * Holds the follow state read by getFollowIn(). While it is null, the follow button does
	 * nothing and returnResult sets no result.
	 */
	UserStats userInfo;
	PlayerProfile zoneInfo;
	DynamicFeed workPageInfo;
	DynamicFeed talkPageInfo;
	/**
	 * Created empty on a portrait click if still null, so the enlarged-portrait dialog always gets
	 * a non-null object to read from.
	 */
	PortraitInfo portrait;
	Intent intent;
	/**
	 * Id of the viewed user, taken as a String from the "uid" extra. It must be present, because
	 * initView calls equals on it. It fills the tuid/uid parameter or the path of every request.
	 */
	private String userId;
	Handler handler = new ZoneHandler(this);
	Map<Integer, UserInfo2> workCache;
	Map<Integer, UserInfo2> talkCache;
	Button followButton;
	ImageView portraitView, genderView, levelView, coverView, badgeView;
	TextView nameText, signatureText, locationText, worksCount, followsCount,
			fansCount, talkCount;
	RelativeLayout contentLayout;
	PullToRefreshScrollView refreshScroll;
	Toast toast;
	/**
	 * Screen height minus AppUtil.dip2Pix(130, this), computed in initView. For example, a 1920 px
	 * screen where that call returns 390 gives 1530.
	 */
	int contentHeight = 0;

	/**
	 * True only while the fans tab is chosen; the other tab clicks set it back to false.
	 */
	boolean showFans = false;
	private LinearLayout worksTabLayout;
	private LinearLayout fansTabLayout;
	private LinearLayout followsTabLayout;
	private LinearLayout talkTabLayout;
	private TextView worksTab;
	private TextView fansTab;
	private TextView followsTab;
	private TextView talkTab;
	/** 每项选中或失效时的字体颜色 */
	private int selectedColor, normalColor;
	/** 1作品,2关注,3粉丝,4最近 */
	int currentTab = 1;
	/**
	 * Full screen width by contentHeight. initView applies it to contentLayout so the content area
	 * keeps a fixed height.
	 */
	LinearLayout.LayoutParams rootLayoutParams;

	/**
	 * Sends result code 2 with the original position and the current follow state under
	 * "isFollow". If userInfo has not loaded yet, it returns early and sets no result.
	 */
	private void returnResult() {
		if (userInfo == null) {
			return;
		}
		intent = new Intent();
		intent.putExtra("position", position);
		intent.putExtra("isFollow", userInfo.getFollowIn());
		ZoneActivity.this.setResult(2, intent);
	}

	/** 清空状态 */
	public void clearStatus() {
		// Turns all four tab labels and counts back to their unselected colours. onClick calls
		// this before colouring the chosen pair, so only one tab ever shows selectedColor.
		fansTab.setTextColor(normalColor);
		fansCount.setTextColor(getResources().getColor(R.color.textwhite6));
		followsTab.setTextColor(normalColor);
		followsCount.setTextColor(getResources().getColor(R.color.textwhite6));
		worksTab.setTextColor(normalColor);
		worksCount.setTextColor(getResources().getColor(R.color.textwhite6));
		talkTab.setTextColor(normalColor);
		talkCount.setTextColor(getResources().getColor(R.color.textwhite6));
	}

	/** 关注或取消关注 */
	public void follow(int followSrc) {
		// followSrc comes from onClick: it is 0 when getFollowIn() is 1 and 1 otherwise, which the
		// inline comment there marks as cancel. The viewed user goes in the path, and the viewer's
		// uid, deviceId and token go in the body.
		RequestParams mrp = new RequestParams();
		mrp.put("uid", AppState.userId + "");
		mrp.put("deviceId", AppState.deviceId);
		mrp.put("atoken", AppState.userToken);
		mrp.put("followSrc", followSrc + "");
		String url = "http://api.paintzone.example/follow/" + userId;
		AppState.httpClient.post(url, mrp, new FollowResponseHandler(this));
	}

	/** 刷新作品评论数 */
	public void freshComment(int pid, int position) {
		// Logs an analytics event, then fetches the comment summary for one work. position goes to
		// the handler so the reply can be matched to its row.
		MobclickAgent.onEvent(this, "Otherzone_comment");
		String url = "http://api.paintzone.example/comment/small/tracing/"
				+ pid;
		AppState.httpClient.get(url, new CommentRefreshHandler(this, position));
	}

	/** 刷新最近评论数 */
	public void freshTalkComment(long pid, int position, String location) {
		// location is a path segment taken from the "type" extra in onActivityResult.
		String url = "http://api.paintzone.example/comment/small/" + location + "/"
				+ pid;
		AppState.httpClient.get(url, new TalkCommentRefreshHandler(this, position));
	}

	/** 刷新最近的点赞信息 */
	public void freshTalkLike(long pid, int puid, int position, String location) {
		// Asks for the like list of a single pid, with the poster's puid as the last path segment
		// and the same location segment as freshTalkComment.
		RequestParams mrp = new RequestParams();
		mrp.put("pids", pid + "");
		mrp.put("uid", AppState.userId + "");
		String url = "http://api.paintzone.example/paintings/likelist/small/"
				+ location + "/" + puid;
		AppState.httpClient.get(url, mrp, new TalkLikeRefreshHandler(this, position));
	}

	/** 获取附加信息 */
	public void getAppend() {
		// tuid is the viewed user and uid is the viewer, so the reply can depend on both.
		RequestParams mrp = new RequestParams();
		mrp.put("tuid", userId);
		mrp.put("uid", AppState.userId + "");
		String url = "http://api.paintzone.example/userinfo/append.do";
		AppState.httpClient.get(url, mrp, new AppendInfoHandler(this));
	}

	/** 获取最初的粉丝数据 */
	public void getFans() {
		// Sends no ver, so this is always the first page; getMoreFans adds the cursor.
		RequestParams params = new RequestParams();
		params.put("tuid", userId);
		AppState.httpClient.get("http://api.paintzone.example/user/fans", params,
				new FansResponseHandler(this));
	}

	/** 获取关注的人 */
	public void getFollows() {
		RequestParams params = new RequestParams();
		params.put("tuid", userId);
		AppState.httpClient.get("http://api.paintzone.example/user/follows",
				params, new FollowsResponseHandler(this));
	}

	/** 获取基本信息 */
	public void getHisBasicInfo() {
		RequestParams mrp = new RequestParams();
		mrp.put("uid", userId);
		AppState.httpClient.get(
				"http://user.paintzone.example/userinfo/basic.do", mrp, new BasicInfoHandler(this));
	}

	/** 获取更多的粉丝信息 */
	public void getMoreFans() {
		RequestParams params = new RequestParams();
		params.put("tuid", userId);
		// The id of the last fan already loaded is the paging cursor. For example, if the list
		// ends with id 812, the next request sends ver=812.
		params.put("ver", fansList.get(fansList.size() - 1).getId() + "");
		AppState.httpClient.get("http://api.paintzone.example/user/fans",
				params, new MoreFansHandler(this));
	}

	/** 获取其关注的用户 */
	public void getMoreFollows() {
		RequestParams params = new RequestParams();
		params.put("tuid", userId);
		params.put("ver", followsList.get(followsList.size() - 1).getId() + "");
		AppState.httpClient.get("http://api.paintzone.example/user/follows",
				params, new MoreFollowsHandler(this));
	}

	/** 获取更多的作品信息 */
	public void getMoreWork() {
		RequestParams params = new RequestParams();
		// Asks for like counts, like lists, comment counts and comment lists to come with each
		// work.
		params.put("props", "LIKE,LIKELIST,COMMENT,COMMENTLIST");
		params.put("uid", AppState.userId + "");
		// Paging cursor: the ver of the last work already shown.
		params.put("ver", workItems.get(workItems.size() - 1).getVer() + "");
		String url = "http://api.paintzone.example/paintings/list/tracing/" + userId;
		AppState.httpClient.get(url, params, new MoreWorkHandler(this));
	}

	@Override
	public String getName() {
		return "ZoneActivity";
	}

	/** 获取其最近的话题 */
	public void getTalkData() {
		// Sends the screen width and height along with the viewer's ids. ScreenConfig.screenSize
		// must already be set, because initView reads it during onCreate, before onResume's
		// fallback can run.
		RequestParams params = new RequestParams();
		params.put("deviceId", AppState.deviceId);
		params.put("uid", AppState.userId + "");
		params.put("w", ScreenConfig.screenSize.width + "");
		params.put("h", ScreenConfig.screenSize.height + "");

		String url = "http://api.paintzone.example/dynamic/my/" + userId;

		AppState.httpClient.post(url, params, new TalkDataHandler(this));
	}

	/** 获取其最近的更多话题 */
	public void getTalkMoreData() {
		RequestParams params = new RequestParams();
		params.put("deviceId", AppState.deviceId);
		params.put("uid", AppState.userId + "");
		params.put("w", ScreenConfig.screenSize.width + "");
		params.put("h", ScreenConfig.screenSize.height + "");
		// Paging cursor: the ver of the last talk item loaded.
		long ver = talkItems.get(talkItems.size() - 1).getVer();
		params.put("ver", ver + "");
		String url = "http://api.paintzone.example/dynamic/my/" + userId;
		AppState.httpClient.post(url, params, new MoreTalkHandler(this));

	}

	/** 获取第一页作品 */
	public void getWorkInfoOne() {
		// First page of works: the same request as getMoreWork without ver. It runs from onCreate,
		// the works tab click and a pull-down on tab 1.
		String url = "http://api.paintzone.example/paintings/list/tracing/" + userId;
		RequestParams params = new RequestParams();
		params.put("props", "LIKE,LIKELIST,COMMENT,COMMENTLIST");
		params.put("uid", AppState.userId + "");
		AppState.httpClient.get(url, params, new WorkInfoHandler(this));
	}

	public void initView() {
		workCache = new HashMap<Integer, UserInfo2>();
		talkCache = new HashMap<Integer, UserInfo2>();
		contentHeight = ScreenConfig.screenSize.height - AppUtil.dip2Pix(130, this);
		rootLayoutParams = new LinearLayout.LayoutParams(ScreenConfig.screenSize.width,
				contentHeight);
		selectedColor = getResources().getColor(R.color.appcolor);
		normalColor = getResources().getColor(R.color.textwhite4);
		listView = (MyListView) this.findViewById(R.id.my_listview);
		actionButton = (Button) this.findViewById(R.id.gif_btn);

		refreshScroll = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		nameText = (TextView) findViewById(R.id.zone_name_tv);
		contentLayout = (RelativeLayout) findViewById(R.id.zone_content_layout);
		contentLayout.setLayoutParams(rootLayoutParams);
		followButton = (Button) this.findViewById(R.id.zone_foucs_btn);
		// Hides the follow button on the viewer's own space. INVISIBLE keeps the button's space in
		// the layout, unlike GONE.
		if (userId.equals(AppState.userId + "")) {
			followButton.setVisibility(View.INVISIBLE);
		} else {
			followButton.setVisibility(View.VISIBLE);
		}
		backLayout = (LinearLayout) this.findViewById(R.id.back_layout);
		portraitView = (ImageView) findViewById(R.id.zone_portrait_iv);
		genderView = (ImageView) findViewById(R.id.zone_gender_iv);
		levelView = (ImageView) findViewById(R.id.zone_level_iv);
		badgeView = (ImageView) findViewById(R.id.zone_badge_iv);
		signatureText = (TextView) findViewById(R.id.zone_signature_text);
		locationText = (TextView) findViewById(R.id.zone_localtion_text);
		coverView = (ImageView) findViewById(R.id.zone_content_civ);
		// Makes the cover image square, screen width by screen width.
		LinearLayout.LayoutParams coverLayoutParams = new LinearLayout.LayoutParams(
				ScreenConfig.screenSize.width, ScreenConfig.screenSize.width);
		coverView.setLayoutParams(coverLayoutParams);

		worksTabLayout = (LinearLayout) findViewById(R.id.zone_tags_layout);
		fansTabLayout = (LinearLayout) findViewById(R.id.zone_tag_fans_layout);
		followsTabLayout = (LinearLayout) findViewById(R.id.zone_tag_follows_layout);
		talkTabLayout = (LinearLayout) findViewById(R.id.zone_tag_last_layout);

		fansTab = (TextView) findViewById(R.id.zone_tagf_text);
		fansCount = (TextView) findViewById(R.id.zone_tagf_count_text);
		followsTab = (TextView) findViewById(R.id.zone_tagfl_text);
		followsCount = (TextView) findViewById(R.id.zone_tagfl_count_text);
		worksTab = (TextView) findViewById(R.id.zone_tagp_text);
		worksCount = (TextView) findViewById(R.id.zone_tagp_count_text);
		talkTab = (TextView) findViewById(R.id.zone_text_text);
		talkCount = (TextView) findViewById(R.id.zone_tagl_count_text);
		worksTabLayout.setOnClickListener(this);
		fansTabLayout.setOnClickListener(this);
		followsTabLayout.setOnClickListener(this);
		talkTabLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		portraitView.setOnClickListener(this);
		followButton.setOnClickListener(this);
		// BOTH enables pull-down and pull-up. The listener branches on currentTab: 1 is works, 2
		// is follows, 3 is fans, and any other value is talk.
		refreshScroll.setMode(Mode.BOTH);
		refreshScroll
				.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						if (currentTab == 1) {
							getWorkInfoOne();
						}
						else if (currentTab == 2) {
							getFollows();
						} else if (currentTab == 3) {
							getFans();

						} else {
							getTalkData();
						}
					}

					// A pull-up loads the next page of the current tab, using the cursor in the
					// last element of its list.
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						if (currentTab == 1) {
							getMoreWork();
						} else if (currentTab == 2) {
							getMoreFollows();
						} else if (currentTab == 3) {
							getMoreFans();
						} else {
							getTalkMoreData();
						}
					}
				});
	}

	/**
	 * Toggles a like. When liked is 0, likeSrc is "1" (like); any other value sends "0". The first
	 * assignment is always overwritten. location is always HOME, and scope and category go in the
	 * path.
	 */
	public void likeon(int category, int position, String scope, long pid,
			int liked) {
		String likeSrc = "1";
		if (liked == 0) {
			likeSrc = "1";
		} else {
			likeSrc = "0";
		}
		RequestParams params = new RequestParams();
		params.put("pid", pid + "");
		params.put("likeSrc", likeSrc);
		params.put("location", "HOME");
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);

		String url = "http://api.paintzone.example/paintings/like/" + scope + "/"
				+ category;
		AppState.httpClient.post(url, params, new LikeResponseHandler(this, pid, scope,
				category, position));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the Umeng SSO handler for this requestCode first, so social login
		// callbacks still complete.
		UMSsoHandler ssoHandler = UMServiceFactory.getUMSocialService(
				"com.umeng.share", RequestType.SOCIAL).getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		int pid = 0;
		int position = 0;
		// Only the matching pairs act. Request 1 with result 1 brings back a work's pid and
		// commentPosition, and that row's comments and then its likes are refreshed. Request 3
		// with result 3 does the same for a talk item.
		if (requestCode == 1) {
			if (resultCode == 1) {// 作品
				if (data != null) {
					pid = data.getExtras().getInt("pid");
					position = data.getExtras().getInt("commentPosition");
					freshComment(pid, position);
					onRefreshZan(pid, position);
				}
			}
		} else if (requestCode == 3) {// 话题
			if (resultCode == 3) {
				if (data != null) {
					long spid = data.getExtras().getLong("pid");
					int sposition = data.getExtras().getInt("position");
					String stype = data.getExtras().getString("type");
					freshTalkComment(spid, sposition, stype);
					// puid defaults to 0 when the returned Intent does not carry it.
					int puid = data.getIntExtra("puid", 0x0);
					freshTalkLike(spid, puid, sposition, stype);
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			// Only this back button resets AppState.zoneFlag and zoneState to 0. The hardware back
			// key in onKeyDown finishes without touching them.
			AppState.zoneFlag = 0;
			AppState.zoneState = 0;
			if (fromInterest) {
				this.returnResult();
			}
			this.finish();
			break;
		case R.id.zone_portrait_iv:
			if (portrait == null) {
				portrait = new PortraitInfo();
			}
			MobclickAgent.onEvent(this, "Otherzone_photo");
			BigLogoDialog d = new BigLogoDialog(this, R.style.bigLogoDialog,
					portrait.getPortrait6008(), "");
			d.getWindow().setGravity(Gravity.CENTER);
			d.show();
			// The layout is set after show() so the dialog window fills the whole screen.
			d.getWindow().setLayout(ScreenConfig.screenSize.width,
					ScreenConfig.screenSize.height);
			break;
		case R.id.zone_foucs_btn:
			// A follow state of 1 sends followSrc 0, and any other state sends 1. Nothing happens
			// until userInfo has loaded.
			if (userInfo != null) {
				if (userInfo.getFollowIn() == 1) {
					MobclickAgent.onEvent(this, "Otherzone_follow");
					follow(0);
				} else {
					MobclickAgent.onEvent(this, "Otherzone_cancelfollow");
					follow(1);// 取消关注
				}
			}
			break;
		case R.id.zone_tag_fans_layout:
			MobclickAgent.onEvent(this, "Otherzone_fanslist");
			// currentTab is set before the request, so later pulls on the scroll view load fans.
			currentTab = 3;
			clearStatus();
			fansTab.setTextColor(selectedColor);
			fansCount.setTextColor(selectedColor);
			showFans = true;
			getFans();
			break;

		case R.id.zone_tag_follows_layout:
			MobclickAgent.onEvent(this, "Otherzone_followlist");
			currentTab = 2;
			clearStatus();
			followsTab.setTextColor(selectedColor);
			followsCount.setTextColor(selectedColor);
			getFollows();
			showFans = false;
			break;
		case R.id.zone_tags_layout:
			currentTab = 1;
			clearStatus();
			worksTab.setTextColor(selectedColor);
			worksCount.setTextColor(selectedColor);
			getWorkInfoOne();
			showFans = false;
			break;
		case R.id.zone_tag_last_layout:
			MobclickAgent.onEvent(this, "Otherzone_text");
			currentTab = 4;
			clearStatus();
			talkTab.setTextColor(selectedColor);
			talkCount.setTextColor(selectedColor);

			getTalkData();
			showFans = false;
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_zone);
		intent = this.getIntent();
		// The target id, list position and source flag must be read before initView, which
		// compares userId with the viewer. The three loads start only after the views exist, and
		// works is the default tab (currentTab 1).
		userId = intent.getStringExtra("uid");
		position = intent.getIntExtra("position", 0x0);
		fromInterest = intent.getBooleanExtra("isFromInterest", false);
		this.initView();
		this.getHisBasicInfo();
		this.getAppend();
		this.getWorkInfoOne();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key runs the same result path as the back button and consumes the event, so the
		// default back handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (fromInterest) {
				returnResult();
			}
			ZoneActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 刷新作品点赞信息 */
	public void onRefreshZan(int pid, int position) {
		// Always uses the "tracing" segment and the viewed user's id in the path. position tells
		// the handler which work row to update.
		RequestParams mrp = new RequestParams();
		mrp.put("pids", pid + "");
		mrp.put("uid", AppState.userId + "");
		final String url = "http://api.paintzone.example/paintings/likelist/small/"
				+ "tracing" + "/" + userId;
		AppState.httpClient.get(url, mrp, new LikeListRefreshHandler(this, position));
	}

	@Override
	protected void onResume() {
		super.onResume();
		WindowManager wm = this.getWindowManager();
		// Sets up user prefs and screen pixels from the default display when screenSize is missing
		// or has zero width.
		if (ScreenConfig.screenSize == null) {
			UserPrefs.initUserInfo(this);// 初始值
			ScreenConfig.initScreenPixels(wm.getDefaultDisplay().getWidth(), wm
					.getDefaultDisplay().getHeight());

		} else if (ScreenConfig.screenSize.width == 0) {
			UserPrefs.initUserInfo(this);// 初始值
			ScreenConfig.initScreenPixels(wm.getDefaultDisplay().getWidth(), wm
					.getDefaultDisplay().getHeight());
		}
	}

	/** 点赞作品(other) */
	public void otherZoneLikeon(int category, int position, String scope,
			int pid, int liked) {
		// Same request as likeon: liked 0 sends "1", otherwise "0". Here pid is an int, and the
		// handler gets pid, scope and position but no category.
		String likeSrc = "1";
		if (liked == 0) {
			likeSrc = "1";
		} else {
			likeSrc = "0";
		}
		RequestParams params = new RequestParams();
		params.put("pid", pid + "");
		params.put("likeSrc", likeSrc);
		params.put("location", "HOME");
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);

		final String url = "http://api.paintzone.example/paintings/like/" + scope
				+ "/" + category;
		AppState.httpClient.post(url, params, new OtherZoneLikeHandler(this, pid, scope,
				position));
	}

}
