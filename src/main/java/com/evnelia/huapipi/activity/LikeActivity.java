/*
 * onCreate reads the pid and type extras, binds the views and loads the first page, or sends 4 to
 * LikeHandler when offline. getLike sends the request, and its reply goes to LikeListCallback2.
 * That callback, LikeHandler, LikeRefreshListener and LikeItemClickListener all get this activity
 * and share its package-visible fields. A tap on the empty layout retries the load when online.
 */
package com.evnelia.huapipi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.UserCardAdapter;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshListView;
import com.evnelia.huapipi.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 赞过的人: the users who liked a work ("pid", long) of a level ("type", e.g. "l1"), paged by the
 * ver of the last row; a row opens the user's page.
 */
public class LikeActivity extends BasePageActivity implements View.OnClickListener {

	PullToRefreshListView refreshListView;
	UserCardAdapter adapter;
	List<UserInfo2> likeList = new ArrayList<UserInfo2>();
	int likeCount;
	/**
	 * Boxed so that null can mean no page has been loaded yet; this class only reads it.
	 */
	Long version;
	Toast toast;
	RelativeLayout topLayout;
	ImageView iconView;
	TextView titleView;

	@SuppressLint("HandlerLeak")
	final Handler handler = new LikeHandler(this);

	private LinearLayout backLayout;
	private long pid;
	private String type;

	private void initView() {
		backLayout = (LinearLayout) findViewById(R.id.like_back);
		titleView = (TextView) findViewById(R.id.like_title);
		refreshListView = (PullToRefreshListView) findViewById(R.id.like_list_view);
		topLayout = (RelativeLayout) findViewById(R.id.like_empty_layout);
		iconView = (ImageView) findViewById(R.id.like_empty_icon);

		backLayout.setOnClickListener(this);
		topLayout.setOnClickListener(this);
		// Only pulling at the end of the list triggers a refresh; there is no pull-down from the
		// top.
		refreshListView.setMode(Mode.PULL_FROM_END);
		refreshListView.setOnRefreshListener(new LikeRefreshListener(this));
		((ListView) refreshListView.getRefreshableView()).setOnItemClickListener(new LikeItemClickListener(this));
	}

	/** The next page of likers; the first request sends no ver. */
	public void getLike() {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		if (version != null) {
			params.put("ver", version + "");
		}
		// The path carries type and then pid: type "l1" with pid 42 requests .../bigList/l1/42.
		AppState.httpClient.get("http://api.sketchpad.example/like/v3/bigList/" + type + "/" + pid, params,
				new LikeListCallback2(this));
	}

	@Override
	public String getName() {
		return "LikeActivity";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.like_back:
			finish();
			break;
		case R.id.like_empty_layout:
			// When offline, the tap only shows a toast and the empty layout stays.
			if (AppUtil.isNetWork(this)) {
				getLike();
			} else {
				ToastHelper.nowifiToast(toast, this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_like);
		Intent intent = getIntent();
		// A missing pid extra becomes 0 and is still requested.
		pid = intent.getLongExtra("pid", 0L);
		type = intent.getStringExtra("type");
		// The views are bound before the first request, so the reply handlers find them set.
		initView();
		if (AppUtil.isNetWork(this)) {
			getLike();
		} else {
			handler.sendEmptyMessage(4);
		}
	}
}
