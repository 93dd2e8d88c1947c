/*
 * Lists the members of a chat group, found through EMGroupManager by the groupId extra. onCreate
 * sets the layout before initData, because initData looks up views in it. initData takes at most
 * the first 20 member ids into memberIds and calls loadUserInfo on them. loadUserInfo puts users
 * stored in the local HxUser table into userCache and sends the remaining names to the server in
 * one request. The adapter receives memberIds and userCache themselves. initData also starts a
 * background GroupMemberLoadTask and attaches a scroll listener.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.MemberAdapter;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.db.AppDatabaseHelper;
import com.evnelia.huapipi.original.db.entity.HxUser;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.original.utils.ListUtils;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupMemberActivity extends BaseActivity {

	EMGroup group;
	String groupId;
	Intent intent;
	List<String> memberIds;
	List<String> members;
	MemberAdapter adapter;
	RuntimeExceptionDao<HxUser, Integer> hxUserDao;
	/**
	 * Size of the first page of member ids; the threshold check in initData uses the literal 20.
	 */
	int pageSize = 20;

	/**
	 * Keyed by chat id and shared with the adapter.
	 */
	Map<String, HxUser> userCache = new HashMap<String, HxUser>();

	// users already stored locally go into the cache, the rest are fetched from the server
	final void loadUserInfo(List<String> users) {
		List<String> userNames = new ArrayList<String>();
		// The full table is read only to check whether it has any rows; if it is empty, every
		// given name goes to the server without per-name lookups.
		List<HxUser> hxUsers = hxUserDao.queryForAll();
		if (CollectionUtils.isNotEmpty(hxUsers)) {
			for (String s : users) {
				QueryBuilder<HxUser, Integer> queryBuilder = hxUserDao
						.queryBuilder();
				Where<HxUser, Integer> where = queryBuilder.where();
				try {
					where.eq("chat_id", s);
					HxUser hxUser = queryBuilder.queryForFirst();
					if (hxUser != null) {
						// A user already in the cache keeps its existing entry.
						if (!userCache.containsKey(s)) {
							userCache.put(s, hxUser);
						}
					} else {
						userNames.add(s);
					}
				} catch (SQLException e) {
					e.printStackTrace();
					userNames.add(s);
				}

			}
			if (CollectionUtils.isNotEmpty(userNames)) {
				getConverstationInfo(userNames);
			}
		} else {
			if (CollectionUtils.isNotEmpty(users)) {
				getConverstationInfo(users);
			}
		}
	}

	private void initData() {
		intent = getIntent();
		memberIds = new ArrayList<String>();
		hxUserDao = ((AppDatabaseHelper) getHelper()).getHxUserDao();
		groupId = intent.getStringExtra("groupId");
		group = EMGroupManager.getInstance().getGroup(groupId);
		// For an unknown groupId nothing below runs: no adapter is set and the back button gets no
		// listener.
		if (group != null) {
			// For example, 35 members put ids 0 to 19 into memberIds, while 12 members put all 12
			// into memberIds.
			if (group.getMembers().size() > 20) {
				memberIds.addAll(group.getMembers().subList(0, pageSize));
				loadUserInfo(memberIds.subList(0, pageSize));
			} else {
				memberIds.addAll(group.getMembers());
				loadUserInfo(memberIds);
			}
			// members keeps the full member list, while memberIds holds only the loaded part.
			members = group.getMembers();
			this.loadInBackground();
			backButton = (LinearLayout) findViewById(R.id.back_button);
			backButton.setOnClickListener(new GroupMemberBackListener(this));
			titleView = (TextView) findViewById(R.id.title);
			memberList = (ListView) findViewById(R.id.group_member_listview);
			titleView.setText("群成员");
			// The adapter gets the same memberIds list and userCache map that this activity fills.
			if (adapter == null) {
				adapter = new MemberAdapter(memberIds, userCache, this);
			}
			memberList.setAdapter(adapter);
			memberList.setOnItemClickListener(new MemberClickListener(this));
			this.memberList.setOnScrollListener(new GroupMemberScrollListener(this));
		}
	}

	protected void loadInBackground() {
		Thread t = new Thread(new GroupMemberLoadTask(this));
		t.start();
	}

	Handler handler = new MemberListHandler(this);
	private TextView titleView;
	private ListView memberList;

	/*
	 * 用户名以字符表示
	 */
	public void getConverstationInfo(final List<String> userNames) {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		// All names go out as a single string built by ListUtils.toListString.
		params.put("usernames", ListUtils.toListString(userNames));
		AppState.httpClient.get("http://user.sketchhub.example/easemob/user/property", params, new MemberInfoResponseHandler(this,userNames));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.group_member_listview);
		initData();
	}

	@Override
	public String getName() {
		return "GroupMemberActivity";
	}

	private LinearLayout backButton;
}
