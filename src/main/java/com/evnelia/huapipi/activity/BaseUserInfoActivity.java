/*
 * Shows a pageable list of user cards whose source depends on the "from" extra, which picks both
 * the title and the last path segment of the request. onCreate stores the intent and an empty
 * likeList. initView then sets up the list and listeners, and makes the first getLike call when a
 * network is present. More data loads from the bottom of the list, with the version field sent as
 * ver.
 */
package com.evnelia.huapipi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.UserCardAdapter;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshListView;
import com.evnelia.huapipi.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseUserInfoActivity extends BasePageActivity
{
	List<UserInfo2> likeList;

	@SuppressLint("HandlerLeak")
	final Handler handler = new UserInfoHandler(this);

	PullToRefreshListView listView;
	UserCardAdapter adapter;

	private LinearLayout backLayout;
	private TextView titleView;
	private TextView actionView;
	String from;
	long version;
	long lastId;
	private Toast toast;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_lists);

		intent = this.getIntent();
		likeList = new ArrayList<UserInfo2>();
		from = intent.getStringExtra("from");
		initView();
	}

	public boolean hasLikeData()
	{
		return CollectionUtils.isNotEmpty(likeList);
	}

	public void initView()
	{
		actionView = (TextView) findViewById(R.id.levelRuleBt);
		listView = (PullToRefreshListView) this.findViewById(R.id.listViewUserInfo);
		titleView = (TextView) findViewById(R.id.titleName);
		// "hot" sets its own title and shows the level-rule action. Any other value sets the other
		// title and leaves the action as the layout defines it.
		if (from.equals("hot"))
		{
			titleView.setText("皮皮达人");
			actionView.setVisibility(View.VISIBLE);
		}
		else
			titleView.setText("皮皮新人");
		actionView.setOnClickListener(new LevelRuleClickListener(BaseUserInfoActivity.this));
		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		backLayout.setOnClickListener(new FinishClickListener(BaseUserInfoActivity.this));

		listView.setMode(Mode.PULL_FROM_END);
		// Without a network no request is made; only a no-wifi toast is shown.
		if (AppUtil.isNetWork(this))
		{
			getLike();
		}
		else
			ToastHelper.nowifiToast(toast, this);
		listView.setOnRefreshListener(new UserInfoRefreshListener(BaseUserInfoActivity.this));
		((ListView) listView.getRefreshableView()).setOnItemClickListener(
				new UserInfoItemClickListener(BaseUserInfoActivity.this));
	}

	@Override
	public String getName()
	{
		return "BaseUserInfoActivity";
	}

	public void goTop(View v)
	{
		// Does nothing until data has loaded; otherwise it jumps to list position 1.
		if (hasLikeData())
			((ListView) listView.getRefreshableView()).setSelection(1);
	}

	public void getLike()
	{
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		// version starts at 0, which asks for the first page. "from" is appended to the path, so
		// it also picks the endpoint.
		params.put("ver", version + "");
		AppState.uploadQueue.get("http://api.sketchapp.example/userinfo/" + from, params, new UserInfoLoadCallback(this));
	}
}
