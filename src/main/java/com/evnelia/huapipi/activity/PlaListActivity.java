/*
 * Shows a paged grid of feed entries loaded from the URL passed in the Intent, titled with the
 * "name" extra. initScreenSize requests that URL, paging by the ver of the last loaded entry, and
 * hands results to PlaListLoadCallback. Pulling in either direction goes to
 * PlaListRefreshListener. like() stores the tapped index in likedPosition, then posts a like with
 * LikeRequestCallback. When loadState is 2, tapping the top placeholder retries the load if the
 * network is available.
 */
package com.evnelia.huapipi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshGridView;
import com.evnelia.huapipi.adapter.FeedAdapter3;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.feed.FeedEntry;
import com.evnelia.huapipi.model.TagListResult;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页加载的列表界面，支持点赞
 */
public class PlaListActivity extends BasePageActivity implements OnClickListener {

	List<FeedEntry> items;
	FeedAdapter3 adapter;
	PullToRefreshGridView gridList;
	private LinearLayout backLayout;
	private Intent intent;
	String url, type;
	private TextView titleView;		//标题
	RelativeLayout topLayout;
	ImageView avatarView;
	Toast toast;
	TagListResult apiClient;
	/**
	 * Index of the entry most recently liked, stored before the like request is posted.
	 */
	int likedPosition;
	int loadState = 0;
	private String titleText = "";
	@SuppressLint("HandlerLeak")
	Handler handler = new PlaListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pla_list);
		intent = getIntent();
		url = intent.getStringExtra("url");
		type = intent.getStringExtra("type");
		titleText = intent.getStringExtra("name");
		// initViews must run first: it creates items, which initScreenSize reads to decide whether
		// to page.
		initViews();
		initScreenSize();
	}

	private void initViews() {
		items = new ArrayList<FeedEntry>();
		gridList = (PullToRefreshGridView) findViewById(R.id.draw_character_list);
		avatarView = (ImageView) findViewById(R.id.enl_icon);
		topLayout = (RelativeLayout) findViewById(R.id.enl_layout);
		topLayout.setOnClickListener(this);
		backLayout = (LinearLayout) findViewById(R.id.header_back);
		backLayout.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tab_title_name);
		titleView.setTextColor(getResources().getColor(R.color.font_color_4));
		titleView.setText(titleText + "");
		gridList.setMode(Mode.BOTH);
		gridList.setOnRefreshListener(new PlaListRefreshListener(this));
	}

	final void initScreenSize() {

		// 在主线程中请求RPC接口时
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		// For example, if the last entry has ver 88, the request carries ver=88; with an empty
		// list no ver is sent and the loading dialog is shown unless it is already open.
		if (CollectionUtils.isNotEmpty(items)) {
			FeedEntry entry = items.get(items.size() - 1);
			params.put("ver", entry.getVer() + "");
		} else {
			if (!LoadingDialog.isShowing())
				LoadingDialog.show(this, true, false);
		}
 		// The URL is used exactly as passed in the "url" extra.
 		AppState.uploadQueue.get(this.url, params, new PlaListLoadCallback(this));

	}

	@Override
	public String getName() {
		return "PlaListActivity";
	}

	/**
	 * like piece
	 * @param index position of the liked item
	 */
	public void like(final long authorId, final String pieceType,
			 final long tid, final long id, long type, final int index,
			final String points) {
		// Stored before the asynchronous post, so the index is already set when the response
		// arrives.
		this.likedPosition = index;
		// post form
		RequestParams params = new RequestParams();
		// Only tid, pieceType and points shape the request: tid goes out as pid and to the
		// callback, pieceType goes into the path, and points goes out as location.
		params.put("pid", tid + "");
		params.put("likeSrc", "1");
		params.put("location", points);
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		// The path ends with the piece type and the current user id; for example, type "img" and
		// user 7 end it with "/img/7".
		AppState.uploadQueue.post("http://api.sketchapp.example/like/v3/l1/0/" + pieceType + "/" + AppState.userId,
				params, new LikeRequestCallback(this,tid));
	}

	@Override
	public void onClick(View arg0) {

		switch (arg0.getId()) {

		case R.id.header_back:
			finish();
			break;
		case R.id.enl_layout:
			//刷新管理
			if (loadState == 2) {
				if (AppUtil.isNetWork(PlaListActivity.this)) {
					initScreenSize();
				} else {
					ToastHelper.nowifiToast(toast, PlaListActivity.this);
				}
			}
			break;
		}
	}
}
