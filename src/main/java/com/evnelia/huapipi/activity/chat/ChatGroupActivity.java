/*
 * Shows a pull-to-refresh list of chat groups for the channel id passed in the launching intent.
 * onCreate reads channelId, wires the views, then calls getGroup to request the first page. The
 * refresh button repeats that request and the back button closes the screen. getMoreGroup asks for
 * the next page by sending how many groups are already held in groups. Each request's response
 * goes to a handler object that is given this activity.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.BasePageActivity;
import com.evnelia.huapipi.adapter.group.GroupListAdapter;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.model.GroupInfo;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshListView;

import java.util.List;

public class ChatGroupActivity extends BasePageActivity implements
		View.OnClickListener {

	private Intent intent;

	private LinearLayout backButton;

	List<GroupInfo> groups;

	GroupListAdapter adapter;
	RelativeLayout refreshButton;
	RelativeLayout loadingLayout;
	GroupInfo group;
	PullToRefreshListView listView;

	private WebView webView;

	private int channelId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_group_activity);
		intent = getIntent();
		// channelId falls back to 0 when the extra is missing, and that value is still sent with
		// every list request.
		channelId = intent.getIntExtra("channelId", 0);
		initView();
		getGroup();
	}

	/**
	 * The handler is built during field initialisation, so it already holds this activity before
	 * onCreate runs.
	 */
	Handler handler = new ChatGroupHandler(this);

	public void initView() {
		refreshButton = (RelativeLayout) findViewById(R.id.refresh_button);
		refreshButton.setOnClickListener(this);
		backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		loadingLayout = (RelativeLayout) findViewById(R.id.def_loading_layout);
		listView = (PullToRefreshListView) findViewById(R.id.group_listview);
		// The WebView is created in code and not taken from the layout; it gets JavaScript, zoom
		// controls and a download listener that is handed this activity.
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.requestFocus();
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setDownloadListener(new GroupDownloadListener(this));
		// Mode.BOTH allows pulling at both ends of the list, and both gestures reach the single
		// refresh listener.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new GroupRefreshListener(this));
	}

	/**
	 * Sends uid, deviceId, channelId and os; getMoreGroup sends the same endpoint without os and
	 * adds ver.
	 */
	public void getGroup() {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("channelId", channelId + "");
		params.put("os", "android");
		AppState.httpClient.get("http://api.sketchhub.example/group/list", params,
				new GroupListResponseHandler(this));
	}

	public void getMoreGroup() {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("channelId", channelId + "");
		// the number of groups already loaded tells the server where to continue
		if (!CollectionUtils.isEmpty(groups)) {
			// For example, with 20 groups held, ver is sent as "20".
			params.put("ver", groups.size() + "");
		} else {
			// With groups null or empty no request is made, so paging works only after a first
			// load has filled groups.
			return;
		}
		AppState.httpClient.get("http://api.sketchhub.example/group/list", params,
				new MoreGroupResponseHandler(this));
	}

	@Override
	public String getName() {
		return "ChatGroupActivity";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh_button:
			getGroup();
			break;
		case R.id.back_button:
			finish();
			break;
		default:
			break;
		}
	}

	Toast toast;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
