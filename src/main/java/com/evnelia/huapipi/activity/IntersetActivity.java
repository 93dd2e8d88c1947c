/*
 * Shows a list of recommended users that can be followed and leaves with result code 4 from every
 * exit path. initView wires the header and list, then fetches the recommendations when the network
 * is up; the RecommendCallback and the refresh listener both receive this activity. getfollow
 * posts a follow request for one user, and onActivityResult updates a list entry's follow flag and
 * asks the handler to refresh with message 13.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.interest.InterestAdapter;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshListView;
import com.evnelia.huapipi.util.AppUtil;

import java.util.List;

public class IntersetActivity extends BasePageActivity implements
		View.OnClickListener {

	private Button closeButton;
	PullToRefreshListView listView;
	TextView headerText;
	private LinearLayout backLayout;
	List<UserInfo2> likeList;
	InterestAdapter adapter;
	private RelativeLayout topBar;
	private Toast toast;

	// 非0时作为ver参数提交
	private long version = 0;

	final Handler handler = new IntersetHandler(this);

	/**
	 * The close button, the back layout and the hardware back key all route here, so the caller
	 * always receives result 4.
	 */
	private void ensureUserInfo() {
		setResult(4);
		finish();

	}

	/**
	 * Sends no user credentials, unlike getfollow; the only optional parameter is the version.
	 */
	public void getLike() {
		com.evnelia.huapipi.original.asny.HttpParams params = new com.evnelia.huapipi.original.asny.HttpParams();

		if (version != 0) {
			params.put("ver", version + "");
		}

		com.evnelia.huapipi.common.AppState.uploadQueue.get("http://api.drawing-app.example/userinfo/rcmd",
				params, new RecommendCallback(this));
	}

	@Override
	public String getName() {
		return "IntersetActivity";
	}

	/**
	 * The uid argument is the user being followed and goes into the request path, while the "uid"
	 * parameter is the current user; outerflag is sent as followSrc and also handed to the
	 * callback along with position.
	 */
	public void getfollow(int uid, int outerflag, int position) {

		com.evnelia.huapipi.original.asny.HttpParams params = new com.evnelia.huapipi.original.asny.HttpParams();

		params.put("uid", com.evnelia.huapipi.common.AppState.userId + "");
		params.put("deviceId", com.evnelia.huapipi.common.AppState.deviceId);
		params.put("atoken", com.evnelia.huapipi.common.AppState.userToken);
		params.put("followSrc", outerflag + "");

		com.evnelia.huapipi.common.AppState.uploadQueue.post("http://api.drawing-app.example/follow/" + uid, params,
				new FollowCallback(this, outerflag, position));
	}

	public boolean hasLikeData() {
		return CollectionUtils.isNotEmpty(likeList);
	}

	public void initView() {
		topBar = (RelativeLayout) findViewById(R.id.layout_top_bar);
		topBar.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		headerText = (TextView) findViewById(R.id.header_title);
		backLayout = (LinearLayout) findViewById(R.id.linear_back);
		backLayout.setOnClickListener(this);
		closeButton = (Button) findViewById(R.id.btn_notice_close);
		closeButton.setOnClickListener(this);
		backLayout.setVisibility(View.INVISIBLE);
		closeButton.setVisibility(View.VISIBLE);
		// Refresh is only triggered by pulling at the end of the list, not the top.
		listView.setMode(Mode.PULL_FROM_END);
		if (AppUtil.isNetWork(this)) {
			getLike();
		} else {
			ToastHelper.nowifiToast(toast, this);
		}
		listView.setOnRefreshListener(new IntersetRefreshListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 with data changes anything; likeList must be loaded and position must
		// be a valid index, with a missing position extra meaning 0.
		if (resultCode == 2) {
			if (data != null) {
				int position = data.getIntExtra("position", 0);
				// An isFollow extra of 1 sets follow source 1, and any other value, including a
				// missing extra, sets 0.
				if (data.getIntExtra("isFollow", 0) == 1) {
					likeList.get(position).setFollowsrc(1);
				} else {
					likeList.get(position).setFollowsrc(0);
				}
				handler.sendEmptyMessage(13);
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.linear_back:

			ensureUserInfo();

			break;
		case R.id.layout_top_bar:
			// Tapping the top bar selects item 1 of the inner ListView, and only when
			// recommendations have been loaded.
			if (hasLikeData()) {
				((ListView) listView.getRefreshableView()).setSelection(1);
			}
			break;
		case R.id.btn_notice_close:
			ensureUserInfo();

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_intertest);
		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ensureUserInfo();
			// The back key is consumed here so the default finish never runs without setting
			// result 4 first.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
