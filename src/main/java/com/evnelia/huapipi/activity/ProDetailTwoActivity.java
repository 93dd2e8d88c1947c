/*
 * Shows one post's comment detail page. onCreate reads the post id and context from the launching
 * Intent, binds the views and listeners, then requests the post detail. Responses arrive in
 * separate handler classes that hold this activity and fill its shared fields, such as
 * dynamicDetail and comments. Comments are paged by sending the id of the last loaded comment, and
 * new comments and likes are posted with the user's id, device id and token. Leaving by the back
 * view or by the Back key (unless didType is 1) returns the post id and list position to the
 * caller.
 */
package com.evnelia.huapipi.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.CommentAdapter;
import com.evnelia.huapipi.adapter.FeedAdapter;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.model.TotalCount;
import com.evnelia.huapipi.comment.CommentItem;
import com.evnelia.huapipi.feed.model.Dynamic;
import com.evnelia.huapipi.feed.model.DynamicDetail;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.dialog.MoreDialog;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshScrollView;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.view.MyListView;
import com.evnelia.huapipi.view.ResizeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 评论
 */
public class ProDetailTwoActivity extends BasePageActivity implements OnClickListener {

	private LinearLayout backLayout;
	private TextView titleView;
	Intent intent;
	RelativeLayout reloadLayout, emptyLayout;
	LinearLayout loadingLayout;
	public TotalCount detailInfo;
	DynamicDetail dynamicDetail;
	TextView emptyText,viewOriginalText;
	PullToRefreshScrollView scrollView;
	MyListView detailListView, commentListView;
	EditText commentInput;
	ImageView sendButton, reloadIcon, emptyIcon;
	FeedAdapter feedAdapter;
	CommentAdapter commentAdapter;
	/**
	 * Loaded comments in list order; the id of the last element is sent as the paging cursor, so
	 * whatever is appended last decides the next page.
	 */
	List<CommentItem> comments = new ArrayList<CommentItem>();
	Map<Integer, UserInfo2> users = new HashMap<Integer, UserInfo2>();
	/**
	 * Set by showDeleteWorkDialog before its dialog appears, because the delete listener only
	 * receives this activity.
	 */
	private int deleteIndex;
	/**
	 * Launch source read from the Intent; the value "message" makes the header show the
	 * view-original action.
	 */
	private String loc;
	private ResizeLayout resizeLayout;
	InputMethodManager inputMethodManager;
	Toast toast;
	int muid;
	private int position;
	private long fdid;
	private long fid;
	private String ftype = "";
	private String webUrl="";
	boolean isBusy;
	int pageNo = 0;
	int didType;
	int commentState, loadState;

	Handler handler = new ProDetailTwoHandler(this);
	List<Dynamic> dynamicList = new ArrayList<Dynamic>();
	long did;
	int replyCount;
	/**
	 * User the next comment replies to; 0 means a plain comment, and sendComment then sends tuid
	 * as an empty string.
	 */
	int replyToUid;

	/**
	 * Binds every view and click target for the page despite its name. It must run after
	 * setContentView and after loc is read, because loc decides whether the view-original text is
	 * shown. It ends by calling initScreenSize, which attaches the remaining listeners.
	 */
	private void ensureUserInfo() {
		resizeLayout = (ResizeLayout) findViewById(R.id.resize_layout);
		backLayout=(LinearLayout) findViewById(R.id.layoutBack);
		backLayout.setOnClickListener(this);
		titleView=(TextView) findViewById(R.id.txtTitle);
		titleView.setText("评论详情");
		reloadLayout = (RelativeLayout) findViewById(R.id.rl_reload);
		reloadLayout.setOnClickListener(this);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
		reloadIcon = (ImageView) findViewById(R.id.reload_icon);
		emptyLayout = (RelativeLayout) findViewById(R.id.rl_detail_empty);
		emptyIcon = (ImageView) findViewById(R.id.empty_icon);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
		detailListView = (MyListView) findViewById(R.id.detail_list_view);
		commentListView = (MyListView) findViewById(R.id.comment_list_view);
		emptyText = (TextView) findViewById(R.id.empty_text);
		commentInput = (EditText) findViewById(R.id.commentInput);
		sendButton = (ImageView) findViewById(R.id.sendButton);

		// The header's right-hand text becomes the view-original link and is visible only when the
		// page was opened from a message.
		viewOriginalText=(TextView) findViewById(R.id.txtRightText);
		viewOriginalText.setOnClickListener(this);
		if(loc!=null&&loc.equals("message")){
			viewOriginalText.setVisibility(View.VISIBLE);
			viewOriginalText.setText("查看原楼");
			viewOriginalText.setTextColor(this.getResources().getColor(R.color.top));
		}else{
			viewOriginalText.setVisibility(View.GONE);
		}
		initScreenSize();
	}

	/**
	 * Returns position and did to the caller under the given result code and closes the page; the
	 * back view and most Back key presses exit through here.
	 */
	final void finishWithResult(int resultCode) {
		Intent backIntent = new Intent();
		backIntent.putExtra("position", position);
		backIntent.putExtra("did", did);
		setResult(resultCode, backIntent);
		finish();
	}

	/**
	 * Asks before deleting comment cid at the given list position; the delete handler holds both
	 * values and the activity, and is attached to the negative button slot that carries the
	 * confirm label.
	 */
	final void showDeleteCommentDialog(final int position, final int cid) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要删除该条评论吗?")
				.setCancelable(false)
				.setPositiveButton("取消", new ProDetailCancelDialogListener(this))
				.setNegativeButton("确定",
						new ProDetailDeleteCommentDialogListener(this, cid, position));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Enables pull in both directions on the scroll view and attaches the send, resize, comment
	 * click and comment long-click listeners, each a separate class given this activity.
	 */
	private void initScreenSize() {
		// scrollview
		this.scrollView.setMode(Mode.BOTH);
		this.scrollView.setOnRefreshListener(new ProDetailRefreshListener(this));

		// commentInput
		this.sendButton.setOnClickListener(this);

		// listener
		this.resizeLayout.setOnResizeListener(new ProDetailResizeListener(this));
		commentListView.setOnItemClickListener(new ProDetailCommentClickListener(this));
		commentListView.setOnItemLongClickListener(new ProDetailCommentLongClickListener(this));
	}

	/**
	 * Requests the detail of post did with the user, device and screen size; the reply goes to
	 * ProDetailDynamicResponseHandler, which holds this activity.
	 */
	private void loadDetail() {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(AppState.userId));
		params.put("deviceId", AppState.deviceId);
		params.put("w", "" + ScreenConfig.screenSize.width);
		params.put("h", "" + ScreenConfig.screenSize.height);
		AppState.httpClient.get("http://api.sketchapp.example/dynamic/l2/detail/" + did, params,
				new ProDetailDynamicResponseHandler(this));
	}

	final void loadComments() {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(AppState.userId));
		params.put("deviceId", AppState.deviceId);
		// On the first load the list is empty and no ver is sent; afterwards, if the comments end
		// at id 812, the next request carries ver=812.
		if (CollectionUtils.isNotEmpty(comments))
			params.put("ver", comments.get(comments.size() - 1).getId() + "");
		AppState.httpClient.get("http://api.sketchapp.example/comment/v2/big/" + did, params,
				new ProDetailCommentsResponseHandler(this));
	}

	/**
	 * Validates, normalises and posts the typed comment; the send button is re-enabled here only
	 * on the empty-text path.
	 */
	private void sendComment() {
		String content = commentInput.getText().toString().trim();
		if (content == null || TextUtils.isEmpty(content)) {
			ToastHelper.showBasicToast("评论不能为空", toast, this);
			sendButton.setClickable(true);
			return;
		}
		if(content!=null){
			// Collapses every run of line breaks to exactly one blank line: "a\nb" becomes
			// "a\n\nb", and "a\n\n\n\nb" also becomes "a\n\nb".
			Pattern p = Pattern.compile("\\n\n*");
			Matcher m = p.matcher(content);
			content = m.replaceAll("\n\n");
		}
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(AppState.userId));
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		params.put("did", String.valueOf(did));
		// The post owner's uid is read from dynamicDetail, so sending relies on the detail
		// response having set that field.
		params.put("puid", String.valueOf(dynamicDetail.getDynamic().getUid()));
		params.put("content", content);
		if (replyToUid != 0) {
			params.put("tuid", String.valueOf(replyToUid));
		} else {
			params.put("tuid", "");
		}
		sendButton.setClickable(false);
		AppState.httpClient.post("http://api.sketchapp.example/comment/v2/save/" + did, params,
				new ProDetailTwoCommentCallback(this));
	}

	/**
	 * Hides the soft keyboard only when some view has focus, because the window token is taken
	 * from that view.
	 */
	private void hideKeyboard() {
		if (getCurrentFocus() != null)
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Posts a like for comment id; did, likeType and puid go into the URL, and the callback is
	 * given id and position.
	 */
	public void LikeComment(final String likeType, final long id, final int puid,
			final int position, String term) {

		RequestParams params = new RequestParams();
		params.put("pid", id + "");
		params.put("likeSrc", "1");
		params.put("location", term);
		params.put("uid", String.valueOf(AppState.userId));
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		AppState.httpClient.post("http://api.sketchapp.example/like/v3/l2/" + did + "/" + likeType + "/" + puid, params,
				new ProDetailTwoLikeCallback(this, id, position));
	}

	/**
	 * Records position in deleteIndex before showing the confirmation, because
	 * ProDetailTwoDeleteListener receives only this activity.
	 */
	protected void showDeleteWorkDialog(final int position, final long did,final String title) {
		this.deleteIndex = position;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要删除该作品吗?")
				.setCancelable(false)
				.setPositiveButton("取消", new ProDetailTwoCancelListener(this))
				.setNegativeButton("确定",
						new ProDetailTwoDeleteListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public String getName() {
		return "ProDetailTwoActivity";
	}

	/**
	 * Opens a sheet of extra actions for a post; its delete() override closes the sheet and moves
	 * on to the delete confirmation for the same position.
	 */
	public void more(final int position, Context mContext, String word, final long did,
			long baseID,final String fType, final String webUrl,int puid) {
		final MoreDialog md = new MoreDialog(mContext,
				R.style.MyDialog, word, did, baseID, fType, webUrl,puid,0,false){
			@Override
			public void delete() {
				dismiss();
				showDeleteWorkDialog(position, did, webUrl);
			}
		};
		// The window is pinned to the bottom and animated with FrameAnim; after show() it is sized
		// to the full screen width and the height of its content.
		Window md_window = md.getWindow();
		int dia_height = LayoutParams.WRAP_CONTENT;
		md_window.setGravity(Gravity.BOTTOM);
		int dia_width = ScreenConfig.screenSize.width;
		md_window.setWindowAnimations(R.style.FrameAnim);
		md.show();
		md.getWindow().setLayout(dia_width, dia_height);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layoutBack:
			finishWithResult(1);
			break;
		// Does nothing until the detail has loaded. With a web URL it opens that page; otherwise
		// it opens the full post view with loc "message", but only when there is network.
		case R.id.txtRightText:

				if(dynamicDetail==null){
					break;
				}
				if(dynamicDetail.getDynamic().getWebUrl()!=null){
					Intent intent=new Intent(ProDetailTwoActivity.this,WebActivity.class);
					intent.putExtra("webUrl", dynamicDetail.getDynamic().getWebUrl());
					intent.putExtra("ftype", ftype);
					intent.putExtra("fid", fid);
					startActivity(intent);
				}else{
					if(AppUtil.isNetWork(ProDetailTwoActivity.this)){
						Intent didIntent=new Intent(ProDetailTwoActivity.this,ProDetailActivity.class);
						// The post id is passed as a long, the same type this activity uses when
						// it reads did.
						didIntent.putExtra("did", Long.valueOf(dynamicDetail.getDynamic().getDid()+""));
						didIntent.putExtra("position", position);
						didIntent.putExtra("channelId", 0L);
						didIntent.putExtra("muid", (long) muid);
						didIntent.putExtra("loc", "message");
						startActivity(didIntent);
					}else{
						ToastHelper.nowifiToast(toast, ProDetailTwoActivity.this);
					}
				}
			break;
		case R.id.rl_reload:
			// With network, the loading view is shown and the detail is re-requested; without
			// network, message 4 is sent to the handler instead.
			if(AppUtil.isNetWork(ProDetailTwoActivity.this)){
				loadingLayout.setVisibility(View.VISIBLE);
				loadDetail();
			}else{
				handler.sendEmptyMessage(4);
			}

			break;
		case R.id.sendButton:
			// The button is disabled before the request so a quick second tap cannot send the
			// comment again.
			sendButton.setClickable(false);
			hideKeyboard();
			sendComment();

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pro_detail);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		intent = getIntent();
		// Missing extras default to 0 or null. muid arrives as a long and is narrowed to int, and
		// ftype and webUrl replace their empty-string defaults, possibly with null.
		did = intent.getLongExtra("did", 0);
		fdid = intent.getLongExtra("fdid", 0);
		position = intent.getIntExtra("position", 0);
		muid = (int) intent.getLongExtra("muid", 0);
		loc = intent.getStringExtra("loc");
		didType = intent.getIntExtra("didty", 0);
		fid = intent.getIntExtra("fuid", 0);
		ftype = intent.getStringExtra("ftype");
		webUrl = intent.getStringExtra("webUrl");

		ensureUserInfo();
		loadDetail();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back is always consumed. When didType is 1, result code 2 is returned with didty 2; in
		// every other case position and did are returned with code 1. Other keys go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (didType == 1) {
				intent = new Intent(ProDetailTwoActivity.this, WebActivity.class);
				intent.putExtra("didty", 2);
				setResult(2, intent);
				finish();
			} else {
				finishWithResult(1);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
