/*
 * Shows a pull-to-refresh list of tags and loads it with a GET request carrying the user id and
 * device id, handing the reply to ThemeListResponseHandler. onCreate reads the url extra, builds
 * the views and listeners in ensureUserInfo, then calls getData. onThemeResult reorders the held
 * themes list when a detail screen reports a follow change, then pushes the new order into the
 * adapter.
 */
package com.evnelia.huapipi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.channel.adapter.ChannelAdapter;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.feed.FeedEntry;
import com.evnelia.huapipi.feed.FollowList;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeActivity extends BasePageActivity {
	private Intent intent;
	private String url;
	private LinearLayout backLayout;
	private TextView titleView;
	RelativeLayout actionLayout;
	ImageView actionIcon;
	PullToRefreshListView listView;
	FollowList themeLoader;
	ChannelAdapter adapter;
	Map<Integer, FeedEntry> themeMap;
	List<FeedEntry> themes;

	private void ensureUserInfo() {
		themeMap = new HashMap<Integer, FeedEntry>();
		themes = new ArrayList<FeedEntry>();
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText("标签");
		backLayout.setOnClickListener(new BackClickListener(this));

		actionIcon = (ImageView) findViewById(R.id.refresh_icon);
		actionLayout = (RelativeLayout) findViewById(R.id.refresh_layout);
		actionLayout.setOnClickListener(new RetryClickListener(this));

		listView = (PullToRefreshListView) findViewById(R.id.refresh_theme_list);
		// Only a pull from the top triggers ThemeRefreshListener; the list has no load-more
		// gesture.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new ThemeRefreshListener(this));
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new ThemeMessageHandler(this);

	@Override
	public String getName() {
		return "ThemeActivity";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.theme_list);
		super.onCreate(savedInstanceState);

		intent = getIntent();
		url = intent.getStringExtra("url");

		ensureUserInfo();
		getData();
	}

	public void getData() {
		RequestParams params = new RequestParams();
		params.put("uid", new StringBuilder(String.valueOf(AppState.userId)).toString());
		params.put("deviceId", new StringBuilder(String.valueOf(AppState.deviceId)).toString());
		AppState.httpClient.get("http://api.app.example/tag/rich/list", params, new ThemeListResponseHandler(this));
	}

	public void onThemeResult(int requestCode, int resultCode, Intent data) {
		// Acts only on request code 5 with result code 5, the code that ThemeDetailActivity's
		// finishWithResult sets together with its position and type extras.
		if (data != null && requestCode == 5 && resultCode == 5) {
			int position = data.getIntExtra("position", 0);
			String type = data.getStringExtra("type");
			FeedEntry entry;
			if (CollectionUtils.isNotEmpty(themes)) {
				// remove moves the entry to the end and add moves it to the front; for example,
				// with [A, B, C], position 1 and add, the list becomes [B, A, C]. Any other type
				// leaves the order alone.
				if (type.equals("remove")) {
					entry = themes.get(position);
					themes.remove(position);
					themes.add(entry);
				} else if (type.equals("add")) {
					entry = themes.get(position);
					themes.remove(position);
					themes.add(0, entry);
				}
			}
			if (this.adapter != null) {
				// The adapter is refreshed for every matching result, even when nothing moved.
				this.adapter.setList(themes);
				this.adapter.notifyDataSetChanged();
			}
		}
	}

	public void setTabThemeOne() {
		// Scrolls the inner ListView back to its first row, and only when there are themes to
		// show.
		if (CollectionUtils.isNotEmpty(themes)) {
			ListView l = (ListView) this.listView.getRefreshableView();
			l.setSelection(0);
		}
	}
}
