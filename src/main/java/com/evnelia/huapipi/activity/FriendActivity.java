/*
 * Shows posts from followed users in a pull-to-refresh list and handles likes, the more-actions
 * sheet and deletion for each item. getFriendData pages by the ver of the last loaded item and
 * hands the response to FriendListCallback. loadLikeInfo, like and the delete listeners each pass
 * this activity to their own callback. feedList is the shared list that onActivityResult edits
 * before notifying the adapter. Clearing it before getFriendData starts again from the first page,
 * as reLoad and the interest-screen result do.
 */
package com.evnelia.huapipi.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.FeedAdapter6;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.dialog.MoreDialog;
import com.evnelia.huapipi.model.TotalCount;
import com.evnelia.huapipi.feed.model.Dynamic;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendActivity extends BasePageActivity implements View.OnClickListener {
	
	FeedAdapter6 adapter;
	PullToRefreshListView listView;
	public List<Dynamic> feedList = new ArrayList<Dynamic>();
	
	private FrameLayout filterLayout;
	RelativeLayout refreshLayout;
	ImageView refreshView;
	RelativeLayout listContainer;;
	private LinearLayout backLayout;
    private TextView  titleView;
	private Intent intent;	
	/**
	 * Row chosen for deletion. It is kept on the activity because the delete listeners are built
	 * with only the activity, the message and the post id.
	 */
	int deletePosition;
	Toast toast;
	
	public Map<Integer, String> labelMap = new HashMap<Integer, String>();
	public Map<Integer, UserInfo2> itemMap = new HashMap<Integer, UserInfo2>();

	public TotalCount detailAdapter;
	@SuppressLint("HandlerLeak")
	Handler handler = new FriendHandler(this);

	
	/**
	 * Fetches a short like list for one post and gives CommentLoadCallback the row position to
	 * update.
	 */
	private void loadLikeInfo(long did, final int position) {
		RequestParams params = new RequestParams();
		params.put("uid", "" + AppState.userId);
		AppState.uploadQueue.get("http://api.sketchfeed.example/like/v3/smallList/l1/" + did, params, new CommentLoadCallback(this, position));
	}

	/** 删除对话框 **/
	protected void showDeleteDialog(final int position, final long did ,final String noticeMsg) {
		deletePosition = position;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// setCancelable(false) stops back or an outside tap from closing the dialog, so one of its
		// two buttons must be pressed. The DeleteConfirmListener button carries the post id and
		// the message.
		builder.setMessage("确定要删除该作品吗?").setCancelable(false)
				.setPositiveButton("取消", new DialogCancelListener(this))
				.setNegativeButton("确定", new DeleteConfirmListener(this,noticeMsg,did));
		AlertDialog alert = builder.create();
		alert.show();

	}
	
	/** 查询列表 */
	public void getFriendData() {
		RequestParams params = new RequestParams();
		params.put("uid", "" + AppState.userId);
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		params.put("w", "" + ScreenConfig.screenSize.width);
		params.put("h", "" + ScreenConfig.screenSize.height);
		// Paging: when items are loaded, the last item's ver asks for the next page, so a last ver
		// of 42 sends ver=42. With an empty list no ver is sent and the first page is requested.
		if (CollectionUtils.isNotEmpty(feedList)) {
            params.put("ver", "" + feedList.get(feedList.size() - 1).getVer());
        }
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append("http://api.sketchfeed.example/dynamic/v2/follow/").append(AppState.userId);
		AppState.uploadQueue.post(urlBuilder.toString(), params, new FriendListCallback(this));
	}
	
	@Override
	public String getName() {
		return "FriendActivity";
	}
	
	/**
	 * Returns true when feedList is empty; onClick then skips the scroll.
	 */
	public boolean hasData() {
		return CollectionUtils.isEmpty(feedList);
	}
	
	 public void initView() {
	        refreshView = (ImageView) findViewById(R.id.go_refresh);
	        titleView = (TextView) findViewById(R.id.txt_head_title);
	        backLayout = (LinearLayout) findViewById(R.id.lly_head_leftBtn);
	        backLayout.setOnClickListener(this);
	        
	        titleView.setText("好友动态");
	        
	        listContainer = (RelativeLayout) findViewById(R.id.listContainer);

	        filterLayout = (FrameLayout) findViewById(R.id.go_search);
	        listView = (PullToRefreshListView) findViewById(R.id.id_list);
	        refreshLayout = (RelativeLayout) findViewById(R.id.refreshLayout);
	        titleView.setOnClickListener(this);
	        filterLayout.setOnClickListener(this);
	        
	        refreshLayout.setOnClickListener(this);
	        // Mode.BOTH enables pulling from both ends; FriendRefreshListener decides what each
	        // pull does.
	        listView.setMode(Mode.BOTH);
	        listView.setOnRefreshListener(new FriendRefreshListener(this));
	    }
	 

	 /**
	  * Posts a like for post did to a path built from id, sid and uid; id 7, sid "a" and uid 9 end
	  * the path with l1/7/a/9. likeSrc is always the constant "1", and LikeCallback gets did and
	  * index so it can update the row.
	  */
	 public void like(long id, final String sid, final long did, final int uid, final int like_src , final int index ,final String location) {
		 RequestParams params = new RequestParams();
	        params.put("pid", "" + did);
	        params.put("likeSrc", "" + "1");
	        params.put("location", location);
	        params.put("uid", "" + AppState.userId);
	        params.put("deviceId", AppState.deviceId);
	        params.put("atoken", AppState.userToken);
	        StringBuilder urlBuilder = new StringBuilder();
	        urlBuilder.append("http://api.sketchfeed.example/like/v3/l1/");
	        urlBuilder.append(id).append("/").append(sid).append("/").append(uid);
	        AppState.uploadQueue.post(urlBuilder.toString(), params, new LikeCallback(this, did, index));
	 }
	 
	/**
	 * Opens the bottom action sheet for one item. Choosing delete closes the sheet and asks for
	 * confirmation, passing fromTag as the message.
	 */
	public void more(final int position, Context ctx, String source, final long id, final long uid, final String original_src,final String fromTag,final int dType) {
		MoreDialog moreDialog = new MoreDialog(ctx, R.style.BeautySimilarDialog, source, id, uid, original_src, fromTag, dType,0,false) {
			
			@Override
			public void delete() {
				dismiss();
				showDeleteDialog(position, id,fromTag);
			}
		};
		Window dialogWindow = moreDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);

		dialogWindow.setWindowAnimations(R.style.BuyDialogStyle);
		moreDialog.show();
		moreDialog.getWindow().setLayout(ScreenConfig.screenSize.width, WindowManager.LayoutParams.WRAP_CONTENT);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results that carry data are handled; the did and position extras identify the
		// affected row.
		if (null != data) {
			Bundle b = data.getExtras();
			long id = b.getLong("did");
			int position = b.getInt("position");
			// Request and result 3 reload that row's likes. Result 1 from any request removes the
			// row. Request and result 4, returning from the interest screen, clear the list and
			// reload the first page.
			if (requestCode == 3 && resultCode == 3) {
				loadLikeInfo(id, position);
			}else if (resultCode == 1) {
				feedList.remove(position);
				adapter.notifyDataSetChanged();
            } else if (requestCode == 4 && resultCode == 4) {
            	feedList.clear();
				getFriendData();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lly_head_leftBtn:
			finish();
			break;
		// Tapping the title moves the list to position 1 when it has items.
		case R.id.txt_head_title:
			 if(hasData()){
				 return;
			 }
			 ListView mListView = listView.getRefreshableView();
	         mListView.setSelection(1);
			break;
		// Both refresh controls disable clicks on refreshLayout and then fetch. Because feedList
		// is not cleared, the request carries the last item's ver.
		case R.id.refreshLayout:
		case R.id.go_refresh:
			refreshLayout.setClickable(false);
			getFriendData();
			break;
		// Opens the interest screen with request 4; its result 4 triggers a full reload.
		case R.id.go_search:
			intent = new Intent();
			intent.setClass(this, IntersetActivity.class);
			startActivityForResult(intent, 4);
			break;

		default:
			break;
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend);
		// initView runs first, so listView and its refresh listener exist before the first request
		// is sent.
		initView();
		getFriendData();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Clears the list before fetching, so no ver is sent and loading starts again from the first
	 * page.
	 */
	public void reLoad() {
		feedList.clear();
		getFriendData();		
	}
	@Override
	public void onResume() {
		super.onResume();
	}
}
