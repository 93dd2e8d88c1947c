/*
 * Shows a group's members in a pinned-header expandable list and lets the viewer act on them.
 * onCreate reads the group number and the viewer's level from the intent, then requests
 * ppgroup/user/list. MemberListResponseHandler receives each reply along with the version it asked
 * for. editMore opens an action menu for one member, whose listener is bound to that member's id.
 * postUserSetting sends the chosen change to ppgroup/userset, and SetAdminResponseHandler handles
 * the reply.
 */
package com.evnelia.huapipi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.evnelia.huapipi.activity.chat.ChatGoodFriendActivity;
import com.evnelia.huapipi.adapter.GroupMemberAdapter;
import com.evnelia.huapipi.bean.ColoredText;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshScrollView;
import com.evnelia.huapipi.util.LoadingDialog;
import com.evnelia.huapipi.view.Other_PopuWidow;
import com.evnelia.huapipi.view.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description Group members activity
 */
public class BasicGroupMemberActivity extends BasePageActivity implements View.OnClickListener {

	GroupMemberAdapter adapter;
	/**
	 * The viewer's level from the "level" extra; 0 when the sender leaves it out.
	 */
	int memberLevel;
	PinnedHeaderExpandableListView memberList;
	PullToRefreshScrollView refreshLayout;
	RelativeLayout refreshButton;
	List<List<UserInfo2>> groupedMembers;
	List<UserInfo2> memberItems = new ArrayList<UserInfo2>();
	List<UserInfo2> pendingItems = new ArrayList<UserInfo2>();
	Other_PopuWidow popupWindow;
	List<String> memberIds;
	ImageView settingsIcon;
	Intent intent;
	/**
	 * From the int "groupno" extra, 0 if absent; sent with every request and passed to the invite
	 * screen.
	 */
	private int groupNo;
	private LinearLayout backButton;
	private ImageView inviteButton;
	private TextView titleView;
	private View rootView;

	@SuppressLint("HandlerLeak")
	Handler handler = new BasicGroupMemberHandler(this);

	/**
	 * Only binds views and listeners and reads no extras, so it may run before groupNo is set.
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.iv_bar_title);
		inviteButton = (ImageView) findViewById(R.id.bar_left_img);
		titleView.setText("小组成员");
		refreshLayout = (PullToRefreshScrollView) findViewById(R.id.group_member_refresh_view);
		memberList = (PinnedHeaderExpandableListView) findViewById(R.id.rlMember);
		backButton = (LinearLayout) findViewById(R.id.llBack);
		settingsIcon = (ImageView) findViewById(R.id.ivSet);
		refreshButton = (RelativeLayout) findViewById(R.id.rlRefresh);
		
		refreshButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		inviteButton.setOnClickListener(this);
		memberList.setOnChildClickListener(new MemberChildClickListener(this));
		memberList.setGroupIndicator(null);
		// BOTH allows pulling at either end; MemberRefreshListener handles the gestures.
		refreshLayout.setMode(Mode.BOTH);
		refreshLayout.setOnRefreshListener(new MemberRefreshListener(this));
	}

	/**
	 * Unlike the group info screen's version, tuid here is the target member, so the same endpoint
	 * changes another member's setting chosen by type.
	 */
	void postUserSetting(int type, int target) {
		if (LoadingDialog.isShowing() != true) {
			LoadingDialog.show(this, false, false);
		}

		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("tuid", target + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("atoken", AppState.userToken + "");
		params.put("groupno", this.groupNo + "");
		params.put("type", type + "");

		AppState.uploadQueue.post(ApiUrls.talkcApiHost + "ppgroup/userset", params, new SetAdminResponseHandler(this));
	}

	/**
	 * ver is also handed to MemberListResponseHandler, so each reply is handled with the version
	 * that was requested.
	 */
	void loadMembers(long ver, String searchWord) {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("ver", ver + "");
		params.put("search", searchWord);
		params.put("groupno", this.groupNo + "");

		AppState.uploadQueue.get(ApiUrls.talkcApiHost + "ppgroup/user/list", params, new MemberListResponseHandler(this, ver));
	}

	@SuppressLint("InflateParams")
	public void editMore(List<ColoredText> members, int userId) {
		View contentView = LayoutInflater.from(this).inflate(R.layout.pop_bottom_menu, null);
		this.popupWindow = new Other_PopuWidow(this, members, contentView, R.style.iOS);
		Window window = this.popupWindow.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialog_enter_anim);
		this.popupWindow.show();
		this.popupWindow.setOnSelected(new MemberActionListener(this, userId));
		TextView cancelButton = (TextView) contentView.findViewById(R.id.search_tv_cancel);
		cancelButton.setOnClickListener(new DismissClickListener2(this));
	}

	@Override
	public String getName() {
		return "BasicGroupMemberActivity";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_left_img:
			intent = new Intent(this, ChatGoodFriendActivity.class);
			// groupNo goes as a string extra named groupId, with from set to pipiGroup.
			intent.putExtra("groupId", groupNo + "");
			intent.putExtra("from", "pipiGroup");
			startActivity(this.intent);
			break;
		case R.id.rlRefresh:
			if (LoadingDialog.isShowing() != true) {
				LoadingDialog.show(this, true, false);
			}
			// A manual refresh reloads from version 0 with no search text.
			loadMembers(0, "");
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
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_basic_group_member, null);
		setContentView(rootView);
		initViews();
		intent = getIntent();
		this.groupNo = intent.getIntExtra("groupno", 0);
		this.memberLevel = intent.getIntExtra("level", 0);
		// The lists exist before the first load is sent.
		this.memberIds = new ArrayList<String>();
		this.groupedMembers = new ArrayList<List<UserInfo2>>();
		if (LoadingDialog.isShowing() != true) {
			LoadingDialog.show(this, true, false);
		}
		loadMembers(0, "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the shared loading dialog from outliving this screen.
		if (LoadingDialog.isShowing()) {
			LoadingDialog.dismiss();
		}
	}
}
