/*
 * Shows recommended apps in a pull-to-refresh list whose title comes from the "name" extra.
 * onCreate binds the views, then requests the list straight away. initScreenSize adds the ver of
 * the last loaded item when apps is not empty, and ShowappLoadCallback handles the reply.
 * ShowappHandler and ShowappRefreshListener both receive this activity, so they work on the same
 * apps, adapter and loadState.
 */
package com.evnelia.huapipi.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.AppListAdapter;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.model.ListResponse;
import com.evnelia.huapipi.model.ModuleInfo;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshListView;
import com.evnelia.huapipi.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用应用
 * 
 */
public class SetShowappActivity extends BasePageActivity implements View.OnClickListener {
	private LinearLayout backLayout;
	private TextView titleView;
	PullToRefreshListView appList;
	RelativeLayout refreshButton;
	ImageView errorIcon;
	private String appName;

	Toast toast;
	AppListAdapter adapter;
	List<ModuleInfo> apps;
	int loadState = 0;
	ListResponse appInfo;

	Handler handler = new ShowappHandler(this);

	private void ensureUserInfo() {
		// apps starts empty, so the first request sent from onCreate carries no "ver".
		apps = new ArrayList<ModuleInfo>();
		backLayout=(LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
		titleView=(TextView) findViewById(R.id.title);
		titleView.setText(appName+"");
		refreshButton = (RelativeLayout) findViewById(R.id.refresh_button);
		errorIcon = (ImageView) findViewById(R.id.error_icon);
		refreshButton.setOnClickListener(this);
		appList = (PullToRefreshListView) findViewById(R.id.app_list);
		// Mode.BOTH turns on pulling from both the top and the bottom, and both pulls go to
		// ShowappRefreshListener.
		appList.setMode(Mode.BOTH);
		appList.setOnRefreshListener(new ShowappRefreshListener(this));
	}

	final void initScreenSize() {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("os", "android");
		if (CollectionUtils.isNotEmpty(apps)) {
			// Uses the ver of the last item in the list. For example, if the last of three items
			// has ver 57, the request sends ver=57.
			params.put("ver", apps.get(apps.size() - 1).getVer() + "");
		}
		AppState.httpClient.get("http://api.sketchapp.example/thirdparty/apps", params,
				new ShowappLoadCallback(this));
	}

	@Override
	public String getName() {
		return "MoundleActivity";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.refresh_button:
			// With a network, the refresh button reloads only when loadState is 2; otherwise it
			// does nothing. With no network, it sends message 4 to the handler instead.
			if (AppUtil.isNetWork(SetShowappActivity.this)) {
				if (loadState == 2) {
					initScreenSize();
				}
			} else {
				handler.sendEmptyMessage(4);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_module);
		appName = getIntent().getStringExtra("name");
		ensureUserInfo();
		initScreenSize();
	}
}
