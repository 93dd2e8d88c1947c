/*
 * Lists the paintings of one album. It loads from the recommended-album endpoint when an albumId
 * extra is given and from the show endpoint for the attribute extra otherwise. getAlbumData
 * fetches the first page and getAlbumMoreData the next ones. Replies go to AlbumDataHandler and
 * AlbumMoreDataHandler, which receive this activity and the URL. dianZan and freshComment send
 * likes and fetch comments, and a screen that returns with request code 1 reloads that row's
 * comments and like list. Pulls on the list are handled by AlbumRefreshListener.
 */
package com.evnelia.huapipi.original.myactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.AlbumAdapter;
import com.evnelia.huapipi.model.response.album.AlbumData;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.common.UserPrefs;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.List;

import com.evnelia.huapipi.dialog.MenuDialog;

public class AlbumActivity extends Activity implements View.OnClickListener {

	PullToRefreshListView listView;
	private RelativeLayout refreshLayout;

	TextView subtitleView;
	private LinearLayout backLayout;
	RelativeLayout topLayout;
	private View rootView;
	private String attribute;

	// 精美专辑推荐的专辑编号
	private int albumId;
	private String albumName;
	Toast toast;
	AlbumData albumData;
	AlbumAdapter adapter;
	private TextView titleView;
	private Intent intent;
	Handler handler = new AlbumHandler(this);
	private String type;

	public void dianZan(RequestParams params, int comPosition, final int puid) {
		// 统计点赞
		MobclickAgent.onEvent(AlbumActivity.this, "Square_zan");
		// Posts the like for painting puid with the caller's params; LikeResponseHandler gets the
		// row position and puid.
		AppState.httpClient.post("http://api.paintapp.example/paintings/like/tracing/" + puid, params,
				new LikeResponseHandler(this, comPosition,
						puid));

	}

	/*
	 * 添加评论以后，更新列表数据
	 */
	public void freshComment(int puid, final int comPosition) {

		// 统计评论
		MobclickAgent.onEvent(AlbumActivity.this, "Square_comment");
		// Fetches the short comment list for the painting; the handler is told which row position
		// the reply belongs to.
		AppState.httpClient.get("http://api.paintapp.example/comment/small/tracing/" + puid,
				new CommentResponseHandler(this, comPosition));

	}

	/**
	 * This method init album data from server
	 */
	public void getAlbumData() {
		RequestParams params = new RequestParams();
		// AppState.userId is always sent as uid; the handler also receives dataUrl.
		params.put("uid", AppState.userId + "");
		String dataUrl;
		if (albumId != 0) {
			dataUrl = "http://api.paintapp.example/recommend/detail/" + albumId;
		} else {
			dataUrl = "http://api.paintapp.example/show/" + attribute;

		}

		AppState.httpClient.get(dataUrl, params, new AlbumDataHandler(this, dataUrl));
	}

	/**
	 * This method get list view data for 1-n
	 */
	public void getAlbumMoreData() {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		String dataUrl;
		if (albumId != 0) {
			if (albumData != null && albumData.getRows() != null
					&& albumData.getRows().size() > 0) {
				// Recommended albums page by count: with 40 rows loaded, ver=40 is sent, and with
				// no rows the parameter is left out.
				params.put("ver", albumData.getRows().size() + "");
			}
			dataUrl = "http://api.paintapp.example/recommend/detail/" + albumId;
		} else {
			// Show mode pages through the pid list in albumData. Without that list there is
			// nothing to ask for, so a toast is shown, message 0 goes to the handler and no
			// request is made.
			if (albumData == null || albumData.getRows() == null
					|| albumData.getPids() == null) {
				ToastHelper.showBasicToast("哇咔咔，木有更多了", toast, this);
				handler.sendEmptyMessage(0);
				return;
			}
			int lastId = albumData.getRows().size();
			int pidSize = albumData.getPids().size();
			// The number of loaded rows is the offset into the pid list; once it reaches the list
			// size, paging stops the same way.
			if (lastId >= pidSize) {
				ToastHelper.showBasicToast("哇咔咔，木有更多了", toast, this);
				handler.sendEmptyMessage(0);
				return;
			}

			StringBuffer pidStr = new StringBuffer();
			// With 50 pids and 20 rows, 30 remain, which is over 20, so subList(20, 39) sends 19
			// pids; with 10 remaining, all of them are sent. Each pid is followed by a comma,
			// giving for example "7,8,9,".
			if (pidSize - lastId > 20) {
				List<Integer> checkPids = albumData.getPids().subList(lastId,
						lastId + 19);
				for (Integer pid : checkPids) {
					pidStr.append(pid);
					pidStr.append(",");
				}
			} else {
				List<Integer> checkPids = albumData.getPids().subList(lastId,
						pidSize);
				for (Integer pid : checkPids) {
					pidStr.append(pid);
					pidStr.append(",");
				}
			}
			params.put("pids", pidStr.toString());
			dataUrl = "http://api.paintapp.example/show/" + attribute;
		}
		AppState.httpClient.get(dataUrl, params, new AlbumMoreDataHandler(this, dataUrl));
	}

	/**
	 * This method to check is there any album data
	 * 
	 * @return true if album rows were loaded
	 */
	public boolean hasaAlbumData() {
		return albumData != null && albumData.getRows() != null
				&& albumData.getRows().size() > 0;
	}

	public void initView() {
		refreshLayout = (RelativeLayout) findViewById(R.id.refresh_layout);
		subtitleView = (TextView) findViewById(R.id.subtitle_view);
		listView = (PullToRefreshListView) findViewById(R.id.refresh_list_view);
		backLayout = (LinearLayout) findViewById(R.id.BackBTN);
		titleView = (TextView) findViewById(R.id.title);
		topLayout = (RelativeLayout) findViewById(R.id.nodata_layout);

		// set event
		refreshLayout.setOnClickListener(this);
		topLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		// The title is the album name for recommended albums and the type extra otherwise.
		if (albumId != 0) {
			titleView.setText(albumName);
		} else {
			titleView.setText(type);
		}
		// Init ListView
		listView.setMode(Mode.BOTH);
		// Set a listener to be invoked when the list is pulled
		listView.setOnRefreshListener(new AlbumRefreshListener(this));
	}

	/**
	 * SSO
	 */
	@Override
	public void onActivityResult(int paramInt1, int paramInt2,
			Intent paramIntent) {
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		// Share sign-in results are forwarded to the matching UMSsoHandler before the app's own
		// request codes are checked.
		UMSsoHandler ssoHandler = UMServiceFactory.getUMSocialService(
				"com.umeng.share", RequestType.SOCIAL).getConfig()
				.getSsoHandler(paramInt1);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(paramInt1, paramInt2, paramIntent);
		}
		if (paramIntent != null) {
			switch (paramInt1) {
			// Request code 1 carries pid, commentPosition and puid; the row's comments and its
			// like list are both reloaded.
			case 1:
				int puId = paramIntent.getExtras().getInt("pid");
				int position = paramIntent.getExtras().getInt("commentPosition");
				int uid = paramIntent.getExtras().getInt("puid");

				freshComment(puId, position);
				onRefreshZan(puId, uid, position);
				break;
			}

		}

	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.nodata_layout:
			getAlbumData();
			break;
		case R.id.BackBTN:
			this.finish();
			break;
		case R.id.refresh_layout:
			// Acts only when rows are loaded, and then selects list index 1.
			if (hasaAlbumData()) {
				((ListView) listView.getRefreshableView()).setSelection(1);
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		rootView = LayoutInflater.from(this).inflate(R.layout.huajiaview3, null);
		setContentView(rootView);
		intent = getIntent();
		// 作品属性信息
		attribute = intent.getStringExtra("attribute");
		// Extras are read before initView, which picks the title from albumId, albumName and type.
		albumId = intent.getIntExtra("albumId", 0);
		albumName = intent.getStringExtra("albumName");
		type = intent.getStringExtra("type");
		initView();
		getAlbumData();
	}

	/**
	 * The first argument goes out as the pids parameter and the second forms the URL path;
	 * onActivityResult passes the pid extra first and the puid extra second.
	 */
	public void onRefreshZan(int puid, final int uid, final int comPosition) {

		RequestParams params = new RequestParams();
		params.put("pids", puid + "");
		params.put("uid", AppState.userId + "");
		AppState.httpClient.get("http://api.paintapp.example/paintings/likelist/small/tracing/" + uid,
				params, new LikeListResponseHandler(this, comPosition));
	}

	@Override
	protected void onResume() {
		super.onResume();

		WindowManager windowManager = this.getWindowManager();
		// User info and screen size are set up again when ScreenConfig has no size or a width of
		// 0, so screen-dependent code such as openShareDialog can read it.
		if (ScreenConfig.screenSize != null) {
			if (ScreenConfig.screenSize.width == 0) {

				UserPrefs.initUserInfo(this);
				ScreenConfig.initScreenPixels(windowManager
						.getDefaultDisplay().getWidth(), windowManager
						.getDefaultDisplay().getHeight());

			}
		} else {
			UserPrefs.initUserInfo(this);

			ScreenConfig.initScreenPixels(
					windowManager.getDefaultDisplay().getWidth(),
					windowManager.getDefaultDisplay().getHeight());
		}
	}

	public void openShareDialog(String logUrl, int uid, int isSpecialShare,
			int isLikedByMe, String paintingTitle, final String huaId) {
		// uid is passed in both id slots; the empty braces make an anonymous subclass that changes
		// nothing.
		MenuDialog ownerDialog = new MenuDialog(this, uid, uid, "l1",
				huaId, null, null, R.style.dialog_new, logUrl, paintingTitle) {

		};
		Window window = ownerDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		ownerDialog.show();
		// Applied after show, so the window spans the screen width and is 213 dp tall, anchored at
		// the bottom.
		window.setLayout(ScreenConfig.screenSize.width, AppUtil.dip2Pix(213, this));
	}
}
