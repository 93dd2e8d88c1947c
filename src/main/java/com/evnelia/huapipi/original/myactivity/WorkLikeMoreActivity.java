/*
 * Lists the users who liked a painting, or a recommended-user list when no painting id ("upid") is
 * passed. onCreate reads the uid, painting id and type extras, then initView sets up buttons and
 * the adapter, loads the first page if a network is available, and hooks up pull-up paging.
 * Network callbacks replace likeData, putting earlier rows ahead of each new page, and post codes
 * to handler, which updates the count and the adapter. Follow changes from getfollow or a
 * returning screen update one row's followsrc before a repaint. Leaving by either back control
 * returns result code 4.
 */
package com.evnelia.huapipi.original.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshListView;

import org.apache.http.Header;
import org.json.JSONObject;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.data.bean.user.like.LikeListData;
import com.evnelia.huapipi.original.asny.JsonHttpResponseHandler;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.ui.adapter.LikeListAdapter;
import com.evnelia.huapipi.util.AppUtil;

import java.util.ArrayList;

/**
 * 点赞更多页面
 */
public class WorkLikeMoreActivity extends BaseActivity implements OnClickListener {

	private LinearLayout backButton;
	private Button emptyButton;
	/**
	 * ①作品的点赞页面的点赞用户的图标
	 * ②作品的推荐点赞页面的关注用户的图标
	 */
	LikeListData likeData;

	LikeListAdapter likeAdapter;

	PullToRefreshListView listView;

	TextView countView;

	/**
	 * Starts at 0 and is not read by the paging calls here, which use likeData's ver instead.
	 */
	int pageNo = 0;

	Intent intent;
	/**
	 * 作品id
	 */
	int userPid;

	/**
	 * 点赞用户id
	 */
	private String targetUid;
	/**
	 * 回到头部控件
	 */
	private RelativeLayout scrollTopLayout;

	/**
	 * From the "type" extra; it is placed in the like-list URL path between "big" and the painting
	 * id.
	 */
	private String likeType;

	private Toast toast;

	/**
	 * Runs on the main looper because it is created during construction on the main thread. Code 2
	 * redraws from likeData, and 13 only repaints after a row changed in place.
	 */
	final Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			// 当前Activity的状态
			case 1:

				break;

			// 返回成功，加载数据
			case 2:
				// 点赞/点关注人数
				String listSize = likeData.getRows().size() + "";
				// Shows the number of rows loaded so far, not a server total; for example, two
				// pages of 20 display "40".
				countView.setText(listSize);
				likeAdapter.setData(likeData.getRows());
				likeAdapter.notifyDataSetChanged();

				break;

			case 13:
				likeAdapter.notifyDataSetChanged();
				break;
			// 返回失败时
			case 4:
				Toast.makeText(getApplicationContext(), "加载内容失败，轻点屏幕重试",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}

		}
	};

	/**
	 * 返回键触发事件
	 */
	private void finishActivity() {
		// Result code 4 with no data is returned by both back buttons and the hardware back key.
		setResult(4);
		finish();
	}

	/**
	 * 获取作品点赞的用户
	 */
	public void getLike() {
		final String url;
		// A painting id of 0 switches to the recommendation list instead of a like list.
		if (userPid == 0) {
			url = "http://api.paintshare.example/userinfo/rcmd";
		} else {
			url = "http://api.paintshare.example/paintings/likelist/big/" + likeType + "/" + userPid;
		}

		AppState.httpClient.get(url, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				listView.onRefreshComplete();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				listView.onRefreshComplete();
				// Each load builds a new LikeListData from the response, with targetUid passed in,
				// replacing any earlier data.
				likeData = new LikeListData(response, targetUid, url);
				handler.sendEmptyMessage(2);
			}
		});
	}

	/**
	 * 获取作品点赞数据,底部更多
	 * 
	 * @param pid
	 */
	public void getMoreLike(int pid) {

		RequestParams params = new RequestParams();
		// Needs likeData to be set; the pull handler in initView calls getLike instead while it is
		// still null.
		params.put("ver", likeData.getVer() + "");

		final String url;
		if (pid == 0) {
			url = "http://api.paintshare.example/userinfo/rcmd";
		} else {
			url = "http://api.paintshare.example/paintings/likelist/big/" + likeType + "/" + pid;
		}

		AppState.httpClient.get(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				listView.onRefreshComplete();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				listView.onRefreshComplete();
				try {
					LikeListData moreData = new LikeListData(response, targetUid, url);
					// The previous rows are inserted before the new page's rows, so order is kept.
					// For example, 20 old rows and 20 new ones give 40 rows, with the old rows
					// first, and ver comes from the newest page.
					moreData.getRows().addAll(0, likeData.getRows());
					likeData = moreData;
					handler.sendEmptyMessage(2);
				} catch (Exception e) {
					// On a parse or merge error the stack trace is printed, likeData stays as it
					// was, and the refresh animation has already been stopped.
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public String getName() {
		return "WorkLikeMoreActivity";
	}

	/**
	 * 关注
	 * 
	 * @param tuid
	 * @param followSrc
	 */
	public void getfollow(int tuid, final int followSrc, final int position) {

		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		params.put("followSrc", followSrc + "");

		// 执行关注
		String url = "http://api.paintshare.example/follow/" + tuid;
		AppState.httpClient.post(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				// 刷新该用户的关注状态
				((UserInfo2) (likeData.getRows().get(position))).setFollowsrc(followSrc);
				handler.sendEmptyMessage(13);
			}
		});
	}

	/**
	 * likeData的row是否是空
	 * 
	 * @return
	 */
	public boolean hasLikeData() {
		return likeData != null && likeData.getRows() != null && likeData.getRows().size() > 0;
	}

	public void initView() {
		scrollTopLayout = (RelativeLayout) findViewById(R.id.like_scroll_top_layout);
		scrollTopLayout.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.like_list_view);
		// Starts with an empty list; the handler replaces its data once the first page arrives.
		likeAdapter = new LikeListAdapter(this, new ArrayList<UserInfo2>());
		listView.setAdapter(likeAdapter);

		countView = (TextView) findViewById(R.id.liked_count);

		backButton = (LinearLayout) findViewById(R.id.action_bar_back);
		backButton.setOnClickListener(this);
		emptyButton = (Button) findViewById(R.id.like_empty_back_btn);
		emptyButton.setOnClickListener(this);

		// 初始化返回键的显示, 是否隐藏点赞空列表的返回键

		if (userPid == 0) {
			backButton.setVisibility(View.INVISIBLE);
			emptyButton.setVisibility(View.VISIBLE);
		} else {
			backButton.setVisibility(View.VISIBLE);
			emptyButton.setVisibility(View.INVISIBLE);
		}

		listView.setMode(Mode.PULL_FROM_END);

		if (AppUtil.isNetWork(WorkLikeMoreActivity.this)) {
			getLike();
		} else {
			// Without a network no request is made; a later pull-up then calls getLike, because
			// likeData is still null.
			ToastHelper.nowifiToast(toast, WorkLikeMoreActivity.this);
		}
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (likeData == null) {
					getLike();
				} else {
					getMoreLike(userPid);
				}
			}

		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 返回时关注状态发生改变
		if (resultCode == 2) {
			if (data == null) {
				return;
			}

			// A missing "position" extra defaults to index 0.
			int position = data.getIntExtra("position", 0);

			// isFollow is 1 for followed; any other value, including a missing extra, sets
			// followsrc to 0.
			boolean isFollow = data.getIntExtra("isFollow", 0) == 1 ? true : false;

			if (isFollow) {
				((UserInfo2) (likeData.getRows().get(position))).setFollowsrc(1);
			} else {
				((UserInfo2) (likeData.getRows().get(position))).setFollowsrc(0);
			}

			handler.sendEmptyMessage(13);
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.action_bar_back:
			finishActivity();
			break;
		case R.id.like_empty_back_btn:
			finishActivity();
			break;
		// 滚到最上面
		case R.id.like_scroll_top_layout:
			if (!hasLikeData()) {
				return;
			} else {
				ListView mRefreshableView = listView.getRefreshableView();
				// Jumps to row 1 of the inner ListView, and only when at least one row is loaded.
				mRefreshableView.setSelection(1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_like_more);
		intent = this.getIntent();

		targetUid = intent.getStringExtra("uid");

		// 0, which is also the default when the extra is missing, selects the recommendation mode
		// throughout this class.
		userPid = intent.getIntExtra("upid", 0);
		likeType = intent.getStringExtra("type");

		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
