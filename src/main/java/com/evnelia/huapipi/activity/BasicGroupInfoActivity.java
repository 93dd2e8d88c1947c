/*
 * Shows one group's detail screen and the current user's standing in it. onCreate reads the group
 * number and chat id from the launching intent and binds the views. initScreenSize then fetches
 * ppgroup/info, and GroupInfoLoadCallback receives the result. Clicks drive the rest. The mute
 * toggle saves a per-user list of muted group ids to SharedPreferences and to the chat SDK
 * options. The apply button posts ppgroup/userset or starts JoinGroupRunnable. The more button
 * builds a menu whose entries depend on the static memberLevel. groupInfo, and for some clicks
 * memberInfo, must already be filled before the clicks that read them.
 */
package com.evnelia.huapipi.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activitystack.ActivityCollector;
import com.evnelia.huapipi.bean.ColoredText;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.group.GroupApply;
import com.evnelia.huapipi.group.GroupInfo;
import com.evnelia.huapipi.group.GroupUser;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshScrollView;
import com.evnelia.huapipi.util.DataStringUtil;
import com.evnelia.huapipi.util.LoadingDialog;
import com.evnelia.huapipi.view.BlankIsClickGridView;
import com.evnelia.huapipi.view.ExpandableTextView;
import com.evnelia.huapipi.view.Other_PopuWidow;
import com.easemob.chat.EMChatManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description 小组详情页面
 */
public class BasicGroupInfoActivity extends BasePageActivity implements View.OnClickListener {

	TextView descView;
	TextView nameView;
	TextView numberView;
	TextView nicknameView;
	TextView applyButton;
	Intent intent;
	ImageView headerIcon;
	ImageView groupIconView;
	LinearLayout listLayout;
	List<String> idList;
	ExpandableTextView descriptionView;
	ExpandableTextView announcementView;
	RelativeLayout nameLayout;
	TextView extraView;
	Other_PopuWidow popupWindow;
	/**
	 * Entries for the next popup menu; onClick rebuilds this list before each showPopupMenu call.
	 */
	private List<ColoredText> popupItems;
	ImageView moreButton;
	PullToRefreshScrollView refreshLayout;
	RelativeLayout refreshButton;
	ImageView settingsIcon;
	GroupInfo groupInfo;
	/**
	 * Group number from the "groupId" extra, 0 when the extra is absent; sent as groupno on every
	 * info load.
	 */
	private long groupId;
	private LinearLayout backButton;
	/**
	 * Set to the most recently created instance in onCreate; being static, one value is shared by
	 * all instances.
	 */
	public static BasicGroupInfoActivity instance;
	/**
	 * Static, so one value is shared by every instance; onClick uses it to pick the popup entries
	 * and the apply button's action. Only 0 to 3 produce menu entries; any other value gives an
	 * empty menu.
	 */
	static int memberLevel = 0;
	/**
	 * Static; when true and memberLevel is 0, the apply button shows a toast instead of posting
	 * again.
	 */
	static boolean hasApplied = false;
	BlankIsClickGridView memberGrid;
	boolean flag;
	private SharedPreferences userPrefs;
	/**
	 * Ids of groups muted for the current user, stored comma-joined under notNotifictionGroups; it
	 * is an ArrayList so the toggle can add and remove.
	 */
	List<String> notDisturbGroupIds;
	ImageView notifyEnabledView;
	ImageView notifyDisabledView;
	RelativeLayout notifyToggle;
	private RelativeLayout membersLayout;
	GroupApply groupAdapter;
	/**
	 * The current user's membership record here; onClick reads its level for the member screen and
	 * its nickname for the name editor, which needs it non-null.
	 */
	GroupUser memberInfo;
	/**
	 * Chat id from the "chatId" extra, sent as groupId on info loads; a missing extra is sent as
	 * the text null.
	 */
	String chatId;
	private View rootView;

	@SuppressLint("HandlerLeak")
	Handler handler = new GroupInfoHandler(this);

	/**
	 * Binds views and listeners and loads the saved mute list; it calls findViewById, so it must
	 * run after setContentView.
	 */
	private void ensureUserInfo() {
		notDisturbGroupIds = new ArrayList<>();
		membersLayout = (RelativeLayout) findViewById(R.id.rlMember);
		membersLayout.setOnClickListener(this);
		listLayout = (LinearLayout) findViewById(R.id.llIndividualMessage);
		notifyEnabledView = (ImageView) findViewById(R.id.ivOpen);
		notifyDisabledView = (ImageView) findViewById(R.id.ivClose);
		notifyToggle = (RelativeLayout) findViewById(R.id.rlMsgSet);
		notifyToggle.setOnClickListener(this);
		userPrefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// The list is stored for one user id only, so a list saved under a different user is
		// ignored.
		int id = userPrefs.getInt("notf_user", 0);
		if (id == AppState.userId) {
			String notDisturbs = userPrefs.getString("notNotifictionGroups", "");
			// Arrays.asList gives a fixed-size view, so the ids are copied into
			// notDisturbGroupIds, which the toggle later grows and shrinks; "12,34" becomes ["12",
			// "34"].
			List<String> ids = Arrays.asList(notDisturbs.split(","));
			if (CollectionUtils.isNotEmpty(ids))
				notDisturbGroupIds.addAll(ids);
		}
		descView = (TextView) findViewById(R.id.tvIntroduction);
		headerIcon = (ImageView) findViewById(R.id.gid_header_icon);
		groupIconView = (ImageView) findViewById(R.id.ivHead);
		descriptionView = (ExpandableTextView) findViewById(R.id.description_expand_tv);
		announcementView = (ExpandableTextView) findViewById(R.id.notice_expand_tv);
		nameView = (TextView) findViewById(R.id.tvName);
		numberView = (TextView) findViewById(R.id.tvNumber);
		nicknameView = (TextView) findViewById(2131165227);
		nameLayout = (RelativeLayout) findViewById(R.id.rlGroupName);
		memberGrid = (BlankIsClickGridView) findViewById(R.id.gvMember);
		applyButton = (TextView) findViewById(R.id.tvApplication);
		extraView = (TextView) findViewById(R.id.gid_add_more_tv);
		moreButton = (ImageView) findViewById(R.id.ivOther);
		backButton = (LinearLayout) findViewById(R.id.llBack);
		refreshLayout = (PullToRefreshScrollView) findViewById(R.id.sc_view);
		settingsIcon = (ImageView) findViewById(R.id.ivSet);
		refreshButton = (RelativeLayout) findViewById(R.id.rlRefresh);
		moreButton.setOnClickListener(this);
		applyButton.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		// Only pulling down from the top triggers a refresh here.
		refreshLayout.setMode(Mode.PULL_FROM_START);
		refreshLayout.setOnRefreshListener(new GroupInfoRefreshListener(this));
		memberGrid.setOnTouchBlankPositionListener(new GroupInfoTouchListener(this));
		memberGrid.setOnItemClickListener(new GroupMenuItemClickListener(this));
		refreshLayout.setVisibility(View.GONE);
	}

	/**
	 * Despite its name, fires GET ppgroup/info for this group; onCreate, the refresh button and
	 * onRestart all call it, and those callers show any loading dialog themselves.
	 */
	final void initScreenSize() {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("groupno", groupId + "");
		params.put("groupId", chatId + "");

		AppState.uploadQueue.get(ApiUrls.talkcApiHost + "ppgroup/info", params, new GroupInfoLoadCallback(this));
	}

	/**
	 * Posts ppgroup/userset with uid and tuid both set to the current user, and ApplyGroupCallback
	 * gets the same type; groupInfo must be loaded first because it supplies groupno.
	 */
	final void postUserSetting(int type) {
		// The isShowing check avoids stacking a second loading dialog.
		if (LoadingDialog.isShowing() != true) {
			LoadingDialog.show(this, false, false);
		}

		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("tuid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("atoken", AppState.userToken + "");
		params.put("groupno", groupInfo.getGroupno() + "");
		params.put("type", type + "");

		AppState.uploadQueue.post(ApiUrls.talkcApiHost + "ppgroup/userset", params, new ApplyGroupCallback(this, type));
	}

	@SuppressLint("InflateParams")
	private void showPopupMenu() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.pop_bottom_menu, null);
		this.popupWindow = new Other_PopuWidow(this, popupItems, contentView, R.style.iOS);
		Window window = this.popupWindow.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialog_enter_anim);
		this.popupWindow.show();
		this.popupWindow.setOnSelected(new GroupMenuSelectListener(this));
		TextView cancelButton = (TextView) contentView.findViewById(R.id.search_tv_cancel);
		cancelButton.setOnClickListener(new DismissClickListener(this));
	}

	@Override
	public String getName() {
		return "BasicGroupInfoActivity";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlRefresh:
			if (LoadingDialog.isShowing() != true) {
				LoadingDialog.show(this, true, false);
			}
			initScreenSize();
			break;
		case R.id.rlMsgSet:
			SharedPreferences.Editor editor = userPrefs.edit();
			// Which icon is visible gives the state: a visible ivClose means the group is not
			// muted yet, so this tap mutes it.
			if (notifyDisabledView.getVisibility() == View.VISIBLE) {
				notifyEnabledView.setVisibility(View.VISIBLE);
				notifyDisabledView.setVisibility(View.INVISIBLE);
				notDisturbGroupIds.add(groupInfo.getId());
				// notf_user records whose list this is, so ensureUserInfo reloads it only for that
				// same user.
				editor.putInt("notf_user", AppState.userId);
				editor.putString("notNotifictionGroups", DataStringUtil.listToString(notDisturbGroupIds));
				editor.commit();
				// After every change the whole list goes to the chat SDK options, matching the
				// saved copy.
				EMChatManager.getInstance().getChatOptions().setGroupsOfNotificationDisabled(notDisturbGroupIds);
				break;
			}
			if (CollectionUtils.isNotEmpty(notDisturbGroupIds)) {
				// Breaking right after remove stops the for-each loop before its iterator sees the
				// changed list, which would throw ConcurrentModificationException; remove(Object)
				// drops only the first match.
				for (String id : notDisturbGroupIds) {
					if (id.equals(groupInfo.getId())) {
						notDisturbGroupIds.remove(groupInfo.getId());
						break;
					}
				}
			}
			editor.putInt("notf_user", AppState.userId);
			editor.putString("notNotifictionGroups", DataStringUtil.listToString(notDisturbGroupIds));
			editor.commit();
			EMChatManager.getInstance().getChatOptions().setGroupsOfNotificationDisabled(notDisturbGroupIds);
			notifyEnabledView.setVisibility(View.INVISIBLE);
			notifyDisabledView.setVisibility(View.VISIBLE);
			break;
		case R.id.rlMember:
			this.intent = new Intent(this, BasicGroupMemberActivity.class);
			this.intent.putExtra("groupno", groupInfo.getGroupno());
			// Without memberInfo no level is sent, and BasicGroupMemberActivity falls back to 0.
			if (memberInfo != null)
				this.intent.putExtra("level", memberInfo.getLevel());
			startActivity(this.intent);
			break;
		case R.id.ivOther:
			this.popupItems = new ArrayList<>();
			// Level 3 gets report and leave group, 2 gets edit group info plus those two, 1 gets
			// edit only, and 0 gets report only.
			if (memberLevel == 3) {
				popupItems.add(new ColoredText("举报", 1));
				popupItems.add(new ColoredText("退出小组", 1));
			} else if (memberLevel == 2) {
				popupItems.add(new ColoredText("编辑小组资料", 1));
				popupItems.add(new ColoredText("举报", 1));
				popupItems.add(new ColoredText("退出小组", 1));
			} else if (memberLevel == 1) {
				popupItems.add(new ColoredText("编辑小组资料", 1));
			} else if (memberLevel == 0) {
				popupItems.add(new ColoredText("举报", 1));
			}
			showPopupMenu();
			break;
		case R.id.tvApplication:
			// Level 0 applies through userset type 1 unless it has already applied; every other
			// level runs JoinGroupRunnable on a new thread.
			if (memberLevel == 0) {
				if (hasApplied) {
					ToastHelper.showCenterToast("你已申请加入该小组", this);
					break;
				}
				postUserSetting(1);
				break;
			}
			new Thread(new JoinGroupRunnable(this)).start();
			break;
		case R.id.rlGroupName:
			this.intent = new Intent(this, EditBasicGroupNameActivity.class);
			// Prefills the current nickname only when nicknameSet is 1, otherwise empty text.
			this.intent.putExtra("text", memberInfo.getNicknameSet() == 1 ? memberInfo.getNickname() : "");
			this.intent.putExtra("from", "updateMyName");
			this.intent.putExtra("groupno", groupInfo.getGroupno());
			startActivity(this.intent);
			break;
		case R.id.llBack:
			finish();
			break;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		ActivityCollector.getInstance().addActivity(this);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_basic_group_info, null);
		setContentView(rootView);
		this.intent = getIntent();
		// Extras are read before the first load sends them; a missing groupId becomes 0.
		groupId = this.intent.getLongExtra("groupId", 0);
		chatId = this.intent.getStringExtra("chatId");
		ensureUserInfo();
		if (LoadingDialog.isShowing() != true) {
			LoadingDialog.show(this, true, false);
		}
		initScreenSize();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the shared loading dialog from staying up after this screen
		// closes.
		if (LoadingDialog.isShowing()) {
			LoadingDialog.dismiss();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads on return, for example from the member or name-edit screen.
		initScreenSize();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
}
