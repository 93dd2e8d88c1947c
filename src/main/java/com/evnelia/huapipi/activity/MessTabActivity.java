/*
 * Shows a pull-up-to-load list of like or comment messages for the current user; the "from" intent
 * extra picks the mode and defaults to like. onCreate uses the mode to pick the list endpoint,
 * title and listType, wires the refresh listener, then requests the first page through
 * getMessLike. Paging uses a version cursor: every request after the first sends the ver of the
 * last item in likeList, so appending items in server order is what moves the cursor forward.
 * already posts a read marker for a given version. Separate callback and handler classes receive
 * this activity and process the responses.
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
import com.evnelia.huapipi.message.MessageAdapter;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.message2.CommentItem;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

@SuppressLint("HandlerLeak")
public class MessTabActivity extends BasePageActivity implements View.OnClickListener {
	private TextView titleText;
	private LinearLayout backButton;
	MessageAdapter messAdapter;
	PullToRefreshListView listView;
	String fromType;
	private Intent intent;
	private RequestParams requestParams;
	private String listUrl;
	/**
	 * Stays 0 until onCreate sets it to 1 for like or 2 for comment; any other "from" value leaves
	 * it 0.
	 */
	int listType = 0;
	RelativeLayout emptyLayout;
	ImageView emptyImage;
	/**
	 * Loaded messages in display order; the last element's ver is the cursor for the next page, so
	 * reordering this list changes what gets fetched.
	 */
	List<CommentItem> likeList = new ArrayList<CommentItem>();
	Handler handler = new MessTabHandler(this);
	Toast toast;
	Map<Integer, UserInfo2> cachedItems = new HashMap<Integer, UserInfo2>();

	/**
	 * Sends uid, deviceId, atoken and ver as strings. The path segment depends on the mode: like
	 * posts to like/user/ and comment posts to comment/user/, each followed by AppState.userId.
	 */
	public void already(int ver) {
		RequestParams params = new RequestParams();
		params.put("uid", new StringBuilder(String.valueOf(AppState.userId))
				.toString());
		params.put("deviceId",
				new StringBuilder(String.valueOf(AppState.deviceId)).toString());
		params.put("atoken",
				new StringBuilder(String.valueOf(AppState.userToken))
						.toString());
		params.put("ver", new StringBuilder(String.valueOf(ver)).toString());
		String createUrl = null;
		if (fromType.equals("like")) {
			createUrl = "like/user/";
		} else if (fromType.equals("comment")) {
			createUrl = "comment/user/";
		}
		AppState.uploadQueue.post("http://api.paintapp.example/message/v3/read/"
				+ createUrl + AppState.userId, params,
				new MessTabRequestCallback(MessTabActivity.this));
	}

	/**
	 * Builds a fresh requestParams on every call. With an empty likeList no ver is sent, so the
	 * first page is requested. Later calls send the last item's ver; for example, if the last
	 * loaded item has ver 123, the request carries ver "123".
	 */
	public void getMessLike() {
		requestParams = new RequestParams();
		requestParams.put("uid", new StringBuilder(
				String.valueOf(AppState.userId)).toString());
		requestParams.put("deviceId", AppState.deviceId);
		requestParams.put("atoken", AppState.userToken);
		if (CollectionUtils.isNotEmpty(likeList)) {
			requestParams.put("ver", new StringBuilder(String
					.valueOf(likeList.get(likeList.size() - 1).getVer()))
					.toString());
		}
		AppState.uploadQueue.post(listUrl, requestParams,
				new MessTabListCallback(MessTabActivity.this));
	}

	@Override
	public String getName() {
		return "MessTabActivity";
	}

	public boolean hasLikeData() {
		return CollectionUtils.isNotEmpty(likeList);
	}

	@Override
	public void onClick(View v) {
		// One handled id scrolls the list to position 1 when there is data, and the other closes
		// the screen. Any other view does nothing.
		switch (v.getId()) {
		case 2131165315:
			if (hasLikeData()) {
				((ListView) listView.getRefreshableView()).setSelection(1);
			}
			break;
		case 2131165324:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activities_mess_tab);
		intent = getIntent();
		fromType = intent.getStringExtra("from");
		// A missing or empty extra falls back to like mode, so the branches below normally match.
		if (StringUtils.isEmpty(fromType)) {
			fromType = "like";
		}
		emptyImage = (ImageView) findViewById(R.id.emtyImg);
		emptyLayout = (RelativeLayout) findViewById(R.id.emptyLayout);
		listView = (PullToRefreshListView) findViewById(R.id.messList);
		((ListView) listView.getRefreshableView()).setDividerHeight(0);
		titleText = (TextView) findViewById(R.id.tittle_text);
		backButton = (LinearLayout) findViewById(R.id.backLayout);
		if (fromType.equals("like")) {
			listUrl = "http://api.paintapp.example/message/v3/like/list";
			listType = 1;
			titleText.setText("赞过我的人");
		} else if (fromType.equals("comment")) {
			listUrl = "http://api.paintapp.example/message/v3/comment/list";
			listType = 2;
			titleText.setText("评论过我的人");
		}
		// Only pulling past the bottom triggers the listener, so this list pages forward only and
		// has no pull-down refresh.
		listView.setMode(Mode.PULL_FROM_END);
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("松开加载更多");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("正在加载");
		listView.setOnRefreshListener(new MessTabRefreshListener(this));
		backButton.setOnClickListener(this);
		titleText.setOnClickListener(this);
		// The first load runs while likeList is still empty, so it carries no ver.
		getMessLike();

	}
}
