/*
 * Shows the followed-users feed in a pull-to-refresh list and handles delete, like and "more"
 * actions on its items. getFriendData posts a paged request and gives its response handler this
 * fragment. friendItems, userMap and tagNames are read directly by the adapter that FriendHandler
 * builds, and FriendHandler switches between the list, retry and empty layouts. initView must find
 * the views before any response arrives, which is why onCreateView calls it before the first
 * fetch. Clearing friendItems before getFriendData restarts paging from the first page.
 */
package com.evnelia.huapipi.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.FeedAdapter6;
import com.evnelia.huapipi.activity.IntersetActivity;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.dialog.MoreDialog;
import com.evnelia.huapipi.model.TotalCount;
import com.evnelia.huapipi.feed.model.Dynamic;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Shared with the adapter, so changes here appear after notifyDataSetChanged.
	 */
	public List<Dynamic> friendItems = new ArrayList<Dynamic>();
	public Map<Integer, String> tagNames = new HashMap<Integer, String>();
	public Map<Integer, UserInfo2> userMap = new HashMap<Integer, UserInfo2>();
	FeedAdapter6 adapter;
	@SuppressLint("HandlerLeak")
	Handler handler = new FriendHandler(this);
	PullToRefreshListView listView;
	RelativeLayout retryLayout;
	ImageView emptyImage;
	RelativeLayout emptyLayout;
	public TotalCount pageInfo;
	/**
	 * Row index saved by confirmDelete. FriendHandler removes this row on message 9.
	 */
	int pendingPosition;
	Toast toast;
	private FrameLayout interestButton;
	/**
	 * Holds the last fragment created by newInstanceFriend; each call replaces it.
	 */
	private static FriendFragment instance;
	private View rootView;
	private Intent intent;
	public FriendFragment() {

	}


	public static Fragment newInstanceFriend() {
		instance = new FriendFragment();
		return instance;
	}

	/**
	 * The positive button cancels through DialogCancelListener, and the negative button starts
	 * deletion through DeleteClickListener with tag and workId. The dialog is not cancelable, so
	 * the user must pick one of the two.
	 */
	protected void confirmDelete(int position, long workId, String tag) {
		this.pendingPosition = position;
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("确定要删除该作品吗?").setCancelable(false).setPositiveButton("取消", new DialogCancelListener(this)).setNegativeButton("确定", new DeleteClickListener(this, tag, workId));
		builder.create().show();
	}

	public void getFriendData() {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(AppState.userId));
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		params.put("w", String.valueOf(ScreenConfig.screenSize.width));
		params.put("h", String.valueOf(ScreenConfig.screenSize.height));
		// Paging cursor: when items exist, the last item's ver is sent. With an empty list no ver
		// is sent, so the first page is requested.
		if (CollectionUtils.isNotEmpty(this.friendItems)) {
			params.put("ver", String.valueOf(((Dynamic) this.friendItems .get(this.friendItems.size() - 1)).getVer()));
		}
		AppState.uploadQueue.post("http://api.sketchapp.example/dynamic/v2/follow/" + AppState.userId, params, new PaintingListHandler(this));
	}

	public String getName() {
		return "FriendFragment";
	}

	/**
	 * Returns true when friendItems is empty.
	 */
	public boolean hasData() {
		return CollectionUtils.isEmpty(this.friendItems);
	}

	public void initView() {
		emptyImage = (ImageView) rootView
				.findViewById(R.id.iv_category_home_empty_retry);
		emptyLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_category_home_empty_container);
		interestButton = (FrameLayout) rootView
				.findViewById(R.id.fl_category_home_empty_button_interest);
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.v_category_home_listview);
		retryLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_category_home_empty_retry_container);
		interestButton.setOnClickListener(this);
		retryLayout.setOnClickListener(this);
		// BOTH enables pull-down and pull-up, and both are routed to FriendRefreshListener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new FriendRefreshListener(this));

	}

	/**
	 * category and kind go into the URL path, and index is not sent. LikeCheckHandler receives
	 * workId and position so it can update that row.
	 */
	public void like(long authorId, String category, long workId, int kind, int index, int position, String location) {
		RequestParams params = new RequestParams();
		params.put("pid", String.valueOf(workId));
		params.put("likeSrc", "1");
		params.put("location", location);
		params.put("uid", String.valueOf(AppState.userId));
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		AppState.uploadQueue.post("http://api.sketchapp.example/like/v3/l1/" + authorId + "/" + category + "/" + kind, params, new LikeCheckHandler(this, workId, position));
	}

	public void more(final int position,
			Context context, String title, long workId, long secondId, String content,
			String workTag, int index) {
		MoreDialog dialog = new FriendMoreDialog(this, context, 2131296267, title,
				workId, secondId, content, workTag, index,
				0, false, position, workId, workTag);
		Window window = dialog.getWindow();
		window.setGravity(80);
		window.setWindowAnimations(2131296272);
		dialog.show();
		// Width is set to the full screen width after show().
		dialog.getWindow().setLayout(ScreenConfig.screenSize.width, -2);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every branch reads did and position from extras, so data must carry extras. With
		// requestCode 3 and resultCode 3, the like status for that row is fetched again.
		// resultCode 1 removes row position whatever the request code was. The 4/4 pair clears the
		// list and reloads from the first page.
		if (data != null) {
			long did = data.getExtras().getLong("did");
			int position = data.getExtras().getInt("position");
			if(requestCode == 3 && resultCode == 3){
				loadLikeStatus(did, position);
			}else if (resultCode == 1) {
				friendItems.remove(position);
				adapter.notifyDataSetChanged();
			}else if(requestCode == 4&&resultCode == 4){
				friendItems.clear();
				getFriendData();
			}
		}
	}

	private void loadLikeStatus(long didid, int position) {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(AppState.userId));
		AppState.uploadQueue.get("http://api.sketchapp.example/like/v3/smallList/l1/" + didid, params,  new CommentListHandler(this, position));
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_category_home_empty_list:
			// Runs only when the list is non-empty, since hasData is true on empty.
			if(!hasData()){
				((ListView)listView.getRefreshableView()).setSelection(1);				
			}
			break;
		case R.id.rl_category_home_empty_retry_container://重试
			// Disabled until FriendHandler re-enables it on message 3 or 4, so repeated taps don't
			// start more retries while a request is pending.
			retryLayout.setClickable(false);
			getFriendData();
			break;
		case R.id.fl_category_home_empty_button_interest://发现更多 兴趣
			intent = new Intent();
			intent.setClass(getActivity(), IntersetActivity.class);
			// Started through HomeFragment.instance with request code 4, so the result is
			// delivered to that fragment. The 4/4 branch in onActivityResult here reloads the
			// list.
			HomeFragment.instance.startActivityForResult(intent,4);

			break;
		default:
			break;
		}

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(2130903116,
				container, false);
		// initView must come first, because the response path uses the views it looks up.
		initView();
		getFriendData();
		return rootView;
	}


	public void reLoad() {
		friendItems.clear();
		getFriendData();
	}

	/**
	 * Unlike reLoad, this also drops userMap entries.
	 */
	public void reloadAll() {
		friendItems.clear();
		userMap.clear();
		getFriendData();
	}
}
