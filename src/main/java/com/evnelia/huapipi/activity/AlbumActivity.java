/*
 * Shows one album's feed in a pull-to-refresh list and sends the requests behind it. onCreate
 * reads the album id and name from the launching intent, builds the views, then requests the first
 * page. Every request goes through AppState.uploadQueue with the current user's id, and each
 * response is handed to a callback object that receives this activity. Those callbacks and the
 * public list and maps are how results reach the screen. Like, more-menu and delete are entry
 * points for list items; delete asks for confirmation first and remembers the item's position in a
 * shared field.
 */
package com.evnelia.huapipi.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.FeedAdapter6;
import com.evnelia.huapipi.common.ApiUrls;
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
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumActivity extends BasePageActivity implements View.OnClickListener {
	/**
	 * Album id from the "albumId" extra, 0 when the extra is absent; appended to the detail
	 * request path.
	 */
	private long albumId;
	private String albumName;
	public TotalCount album;
	/**
	 * Items loaded so far; the last element's ver is sent as the paging cursor on the next
	 * request.
	 */
	public List<Dynamic> albumList = new ArrayList<Dynamic>();
	public Map<Integer, String> titles = new HashMap<Integer, String>();
	public Map<Integer, UserInfo2> contents = new HashMap<Integer, UserInfo2>();
	@SuppressLint("HandlerLeak")
	Handler handler = new AlbumHandler(this);
	FeedAdapter6 adapter;
	ImageView coverImage;
	PullToRefreshListView listView;
	Toast toast;
	private Intent intent;
	private LinearLayout backButton;
	private TextView titleText;
	/**
	 * Position of the item shown in the latest delete confirmation; the confirm button reads this
	 * field, not the parameter, so a later confirmDelete call overwrites it.
	 */
	int pendingPosition;// 待删除动态列表id
	RelativeLayout refreshButton;

	@Override
	public String getName() {
		return "AlbumActivity";
	}

	public void initView(){
		coverImage = (ImageView) findViewById(R.id.screen_button);
		refreshButton = (RelativeLayout) findViewById(R.id.refresh_button);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		// 页面标题
		titleText = (TextView)findViewById(R.id.title);
		titleText.setText(albumName);
		backButton = (LinearLayout) findViewById(R.id.back_button);
		titleText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		// BOTH allows pulling from the top and from the bottom; both gestures are handled by
		// AlbumRefreshListener.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new AlbumRefreshListener(this));
	}
	
	/**
	 * 加载合集动态
	 */
	public void getAlbumData() {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(AppState.userId));
		// With an empty list no ver is sent, so the request starts from the beginning. Afterwards
		// the last item's ver goes out; for items with ver 30, 20, 10 it sends "10".
		if (CollectionUtils.isNotEmpty(albumList)) {
			params.put("ver", String.valueOf(albumList.get(albumList.size() - 1).getVer()));
		} 
		AppState.uploadQueue.get("https://api.app.example/recommend/v2/detail/" + albumId, params,
				new AlbumResponseHandler(this));
	}
	
	/**
	 * Requests the small like list for pid and passes the row position on to
	 * AlbumLikeResponseHandler together with this activity.
	 */
	private void loadLikeList(long pid, int position){
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(AppState.userId));// 当前用户
		AppState.uploadQueue.get("https://api.app.example/like/v3/smallList/l1/" + pid, params, new AlbumLikeResponseHandler(this, position));
	}

	/**
	 * 喜欢
	 */
	public void like(long pid,String likeSrc,long source, int position, int likeId, final int type,String url) {
		// The path carries pid, likeSrc and position. The body's pid is the source argument and
		// its likeSrc is always "1". source and type go to AlbumLikeCallback.
		RequestParams params = new RequestParams();
		params.put("pid", String.valueOf(source));
		params.put("likeSrc", "1");
		params.put("location", url);
		params.put("uid", String.valueOf(AppState.userId));// 当前用户
		params.put("deviceId", AppState.deviceId);// 用户设备
		params.put("atoken", AppState.userToken);// 用户授权码

		AppState.uploadQueue.post(	"https://api.app.example/like/v3/l1/" + pid + "/" + likeSrc + "/"+ position, params, new AlbumLikeCallback(this, source, type));

	}

	/**
	 * 确认是否删除动态
	 */
	protected void confirmDelete(final int position, final long id,
			final String type) {
		// Stored before the dialog opens, because the button listener runs later and reads this
		// field.
		pendingPosition = position;
		AlertDialog.Builder builder = new AlertDialog.Builder(AlbumActivity.this);
		// setCancelable(false) means the back key cannot dismiss it. The positive button labelled
		// 取消 only closes the dialog; the negative one labelled 确定 sends the delete request.
		builder.setMessage("确定要删除该作品吗?")
				.setCancelable(false)
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				})
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						RequestParams params = new RequestParams();
						params.put("uid", String.valueOf(AppState.userId));
						params.put("stoken", AppState.userToken);
						// "Story" items use the story delete endpoint; any other type string uses
						// the draw endpoint. Both responses go to ArticleDeleteCallback with
						// pendingPosition.
						if (type.equals("Story")) {
							AppState.uploadQueue
									.post(ApiUrls.deleteStoryUrl + id, params,
											new ArticleDeleteCallback(
													AlbumActivity.this, pendingPosition));
						} else {
							AppState.uploadQueue
									.post(ApiUrls.deleteDrawUrl + id, params,
											new ArticleDeleteCallback(
													AlbumActivity.this, pendingPosition));
						}
					}
				});
		builder.create().show();
	}

	public void more(final int position, final Context mContext,
			final String title, final long id,final long poster_id,String shareUrl,
			final String type,int isStar) {
		// Anonymous MoreDialog whose delete action closes the sheet and then opens the
		// confirmation dialog for this item.
		MoreDialog dialog = new MoreDialog(mContext, R.style.MyDialog, title, id,
				poster_id, shareUrl,type,isStar,0,false) {
			@Override
			public void delete() {
				this.dismiss();
				confirmDelete(position, id, type);
			}
		};
		// Gravity and animation are set before show(); the full screen width from ScreenConfig is
		// applied after show().
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.actionDialogAnim);
		dialog.show();
		dialog.getWindow().setLayout(ScreenConfig.screenSize.width, WindowManager.LayoutParams.WRAP_CONTENT);
	}
	
	
	/**
	 * True when albumList is null or empty, as CollectionUtils.isEmpty decides.
	 */
	public boolean hasaAlbumData(){
		return CollectionUtils.isEmpty(albumList);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		intent = this.getIntent();
		albumId = intent.getLongExtra("albumId", 0);
		albumName = intent.getStringExtra("albumName");
		initView();
		getAlbumData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the Umeng social service so an SSO login started for sharing can
		// complete; request codes without a registered handler skip this.
		UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler( requestCode );
		if (ssoHandler != null){
		   ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		// Request code 3 with result code 3 and non-null data means an item screen returned. Its
		// "did" and "position" extras drive a reload of that item's likes.
		if (data != null){
			if(requestCode == 3){
			   if(resultCode == 3){
				   long sourceId = data.getExtras().getLong("did");
				   int position = data.getExtras().getInt("position");
				   loadLikeList(sourceId,position);
			   }
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 回退至顶部
		case R.id.title:
			// Scrolls to list index 1 only when hasaAlbumData() returns true.
			if (hasaAlbumData()) {
				((ListView)listView.getRefreshableView()).setSelection(1);
			}
			break;
		case R.id.back_button:
			finish();
			break;
		case R.id.refresh_button:
			// With items loaded this sends the last item's ver, so it continues from the end
			// rather than reloading from the start.
			getAlbumData();
			break;
		default:
			break;
		}

	}

}
