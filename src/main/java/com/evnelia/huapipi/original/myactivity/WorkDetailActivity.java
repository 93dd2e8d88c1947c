/*
 * Shows one painting's detail and its comment list. onCreate reads the painting id, poster id,
 * type, return flag and deleted flag from the launching Intent, then calls initViews. initViews
 * either shows only the deleted hint or builds the header, image and comment input. When the
 * painting is not deleted, onCreate then calls getDetail, which hands drawing to
 * WorkDetailViews.show, and setListeners, which adds paging and comment taps. Network callbacks
 * post state codes to the shared handler, which refreshes the adapter from comments, shows a
 * failure toast or closes the screen. Both back paths return the incoming comment position,
 * painting id, flag and poster id through setResult.
 */
package com.evnelia.huapipi.original.myactivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.UMSsoHandler;

import org.apache.http.Header;
import org.json.JSONObject;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.comment.CommentItem;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.comment.CommentList;
import com.evnelia.huapipi.data.bean.work.WorkDetail;
import com.evnelia.huapipi.model.InteractionInfo;
import com.evnelia.huapipi.original.asny.JsonHttpResponseHandler;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.common.UserPrefs;
import com.evnelia.huapipi.adapter.CommentAdapter;
import com.evnelia.huapipi.util.AppUtil;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.evnelia.huapipi.dialog.MenuDialog;

/**
 * 作品详情页面
 */
public class WorkDetailActivity extends BaseActivity implements OnClickListener {
	// 想要通过WorkDetailActivity返回的ListView的某条评论的Position
	private int commentPosition;

	/**
	 * Parsed from the same detail response as detailData; getDetail counts a null here as a failed
	 * load.
	 */
	CommentList workCommentData;

	/**
	 * Also parsed from the detail response, but unlike the other two models it is not checked for
	 * null.
	 */
	InteractionInfo likeData;

	ImageView workImage;
	ImageView avatarView;
	ImageView likeIcon;
	private ImageView moreButton;
	// 作品状态提示
	TextView tipView;
	TextView descView;
	TextView countView;
	// 作者昵称
	TextView nameView;
	// 作品日期
	TextView dateView;
	// 作品标题
	TextView titleView;
	// 获赞数
	TextView likeCountView;
	// 评论数
	TextView commentCountView;
	TextView deletedHint;

	/**
	 * 远程图片配置参数
	 */
	DisplayImageOptions imageOptions;

	/**
	 * 头像配置参数
	 */
	DisplayImageOptions roundedOptions;

	LinearLayout gridContainer;
	GridView gridView;
	public CommentAdapter listAdapter;
	/**
	 * 作品数据
	 */
	WorkDetail detailData;

	private FrameLayout likeLayout;
	FrameLayout listContainer;
	/**
	 * 返回时携带的标记
	 */
	private int returnFlag;

	private RelativeLayout scrollTopLayout;

	/**
	 * 来至于推送消息的Flag
	 */
	Boolean fromMessage;

	private int detailType;

	/**
	 * 作品已删除时只显示提示
	 */
	private Boolean deleteMode;

	/**
	 * Read from the "uid" extra; a user whose id matches it may long-press to delete others'
	 * comments, and it is passed to MenuDialog.
	 */
	int authorUid;

	private View rootView;
	/**
	 * ListView的头部布局
	 */
	private View headerView;

	private FrameLayout emptyLayout;

	Toast toast;

	private LinearLayout backButton;

	/**
	 * 作品所属用户的id
	 */
	int posterUid;

	/**
	 * 作品id
	 */
	int paintingId;

	/**
	 * 作品类型
	 */
	String sourceType;

	// 是否可以发送评论
	boolean canComment = false;

	/**
	 * 回复时的目标用户id
	 */
	String replyToUid;

	LinearLayout infoLayout;

	private Intent intent;

	EditText commentInput;
	Button sendButton;

	CommentItem selectedComment;

	PullToRefreshListView listView;

	/**
	 * Comments in the order they were loaded; the id of the last element is the paging cursor in
	 * loadMoreComments, and the handler passes the whole list to listAdapter.
	 */
	List<CommentItem> comments;

	/**
	 * Authors of the loaded comments; each new page's user map is merged in, so a repeated id
	 * keeps the newest entry.
	 */
	Map<Integer, UserInfo2> authorMap;

	int listPosition;

	int listOffset;

	ImageView commentIcon;

	/**
	 * 状态：初始
	 */
	private final int stateIdle = 0;

	/**
	 * 状态：加载中
	 */
	private final int stateLoading = 1;

	/**
	 * 状态：成功
	 */
	private final int stateSuccess = 2;

	/**
	 * 状态：没有数据
	 */
	private final int stateEmpty = 3;

	// 状态：错误
	private final int stateError = 4;

	/**
	 * 状态：加载
	 */
	private final int stateRefresh = 5;

	/**
	 * Handler code that closes the screen; like the other state codes it is a final int with a
	 * constant initializer, which lets the handler use it as a switch label.
	 */
	private final int stateDeleted = 11;

	/**
	 * Read from the "more_from" extra in onCreate, defaulting to 0.
	 */
	int moreFrom = 0;

	/**
	 * Starts true and is set false once a page comes back empty or unparseable; after that, a
	 * pull-up only ends the refresh animation.
	 */
	boolean hasMore = true;

	/**
	 * 删除某条评论前确认
	 * 
	 * @param position
	 */
	final void confirmDeleteComment(final int position) {
		// 删除评论确认
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		// setCancelable(false) means back or an outside tap cannot dismiss it, so one of the two
		// buttons must be pressed, and each of them only closes the dialog.
		ab.setMessage("确定要删除该条评论吗?").setCancelable(false)
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}).setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = ab.create();
		alert.show();
	}

	// 初始化作品提示、主体布局内容
	private void initViews() {
		tipView = (TextView) findViewById(R.id.status);
		scrollTopLayout = (RelativeLayout) findViewById(R.id.scroll_top_layout);
		scrollTopLayout.setOnClickListener(this);
		deletedHint = (TextView) findViewById(R.id.content_deleted_hint);
		listContainer = (FrameLayout) findViewById(R.id.list_container);
		listView = (PullToRefreshListView) findViewById(R.id.list);

		emptyLayout = (FrameLayout) findViewById(R.id.empty_layout);
		backButton = (LinearLayout) findViewById(R.id.action_bar_back);
		backButton.setOnClickListener(this);

		// deleteMode is set in onCreate before this runs. When it is true, none of the image
		// options, header, input or listeners below are created, and onCreate also skips getDetail
		// and setListeners, so nothing later touches those null views.
		if (deleteMode) {
			// 隐藏布局
			listView.setVisibility(View.GONE);
			listContainer.setVisibility(View.GONE);
			deletedHint.setVisibility(View.VISIBLE);
			tipView.setVisibility(View.GONE);
		} else {

			// 显示布局
			listView.setVisibility(View.VISIBLE);
			listContainer.setVisibility(View.VISIBLE);
			// 头像的配置信息
			roundedOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.difault_uesr_icon)
					.showImageForEmptyUri(R.drawable.difault_uesr_icon)
					.showImageOnFail(R.drawable.difault_uesr_icon).cacheInMemory(true)
					.displayer(new RoundedBitmapDisplayer(1800)).cacheOnDisk(true)
					.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

			// 图片的配置信息
			imageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_bg)
					.showImageForEmptyUri(R.drawable.default_bg)
					.showImageOnFail(R.drawable.default_bg).cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true)
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();

			// Inflated without a parent and then added as a header of the inner ListView. This is
			// why list item positions count header rows ahead of the first comment.
			headerView = LayoutInflater.from(this).inflate(R.layout.work_detail, null);
			commentIcon = (ImageView) findViewById(R.id.more_button);
			commentIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			commentInput = (EditText) findViewById(R.id.comment_input);
			// The watcher enables or disables sendButton and sets canComment on every edit, so it
			// must be attached before the user can type.
			commentInput.addTextChangedListener(textWatcher);
			sendButton = (Button) findViewById(R.id.send_button);

			sendButton.setOnClickListener(this);
			// PullToRefreshListView
			listView.setMode(Mode.PULL_FROM_END);
			listView.getRefreshableView().addHeaderView(headerView);
			// 初始化作品详情的内容
			workImage = (ImageView) findViewById(R.id.work_image);
			// 设置作品Image的宽高为屏幕宽度
			LinearLayout.LayoutParams layoutPara = new LinearLayout.LayoutParams(
					ScreenConfig.screenSize.width, ScreenConfig.screenSize.width);
			// Width and height both take the screen width, so on a 1080 px wide screen the artwork
			// is 1080x1080. This requires ScreenConfig.screenSize to be set before onCreate runs,
			// because onResume only fills it afterwards.
			workImage.setLayoutParams(layoutPara);

			moreButton = (ImageView) findViewById(R.id.iv_more);
			moreButton.setOnClickListener(this);

			titleView = (TextView) findViewById(R.id.title);
			gridView = (GridView) findViewById(R.id.grid_view);
			gridContainer = (LinearLayout) findViewById(R.id.grid_container);
			avatarView = (ImageView) findViewById(R.id.avatar);
			nameView = (TextView) findViewById(R.id.name);
			dateView = (TextView) findViewById(R.id.date);
			likeLayout = (FrameLayout) findViewById(R.id.like_layout);
			likeCountView = (TextView) findViewById(R.id.like_count);
			likeIcon = (ImageView) findViewById(R.id.like_icon);
			infoLayout = (LinearLayout) findViewById(R.id.info_layout);

			countView = (TextView) findViewById(R.id.count);
			commentCountView = (TextView) findViewById(R.id.comment_count);
			descView = (TextView) findViewById(R.id.description);

			avatarView.setOnClickListener(this);
			likeLayout.setOnClickListener(this);

			// Any cell opens the full like list for this painting; the tapped position is ignored,
			// and the poster id is sent as a String.
			gridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					Intent intent = new Intent();
					intent.setClass(WorkDetailActivity.this, WorkLikeMoreActivity.class);
					// 作品id
					intent.putExtra("upid", paintingId);
					// 用户id
					intent.putExtra("uid", posterUid + "");
					intent.putExtra("type", sourceType);

					startActivity(intent);

				}
			});
		}
	}

	/**
	 * listView的初始化
	 */
	private void setListeners() {
		// With Mode.PULL_FROM_END only the pull-up callback can fire, so the empty pull-down
		// method is never reached.
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadMoreComments();
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 减去列表的头部
				position = position - 2;
				// The raw position is reduced by 2 for the header rows. For example, tapping the
				// first comment gives position 2, which becomes index 0; header rows and positions
				// past the end are ignored.
				if (null != comments && position < comments.size() && position >= 0) {
					CommentItem comment = comments.get(position);
					if (comment == null) {
						return;
					}
					// 回复他人的评论
					if (comment.getSuid() != AppState.userId) {
						// Tapping one's own comment leaves replyToUid unchanged, so an earlier
						// reply target stays in effect for the next send.
						replyToUid = "" + comment.getSuid();
					}
				}
			}
		});
		// 长按某条评论
		listView.getRefreshableView().setOnItemLongClickListener(
				new OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent, View view,
							int position, long id) {
						position = position - 2;
						if (null != comments && position < comments.size() && position >= 0) {
							final CommentItem comment = comments.get(position);
							if (comment == null) {
								return false;
							}
							// The rule is: one's own comment can always be offered for deletion;
							// others' comments only when the current user is the poster or the
							// author passed in as "uid".
							if (comment.getSuid() == AppState.userId) {
								// 如果是自己的，直接删除
								confirmDeleteComment(position);
								return true;
							}

							if (AppState.userId != posterUid
									&& AppState.userId != authorUid) {
								// 不是我的作品，不能删除他人的评论
								return false;
							} else {
								confirmDeleteComment(position);
							}
							return true;
						} else {
							// Long presses on header rows or past the list end return true, so
							// they are consumed and no click follows.
							return true;
						}
					}
				});

	}

	/**
	 * 请求更多的评论
	 */
	final void loadMoreComments() {
		// No request is made here; the stateRefresh message only stops the pull animation and
		// reapplies the current list.
		if (!hasMore) {
			handler.sendEmptyMessage(stateRefresh);

		} else if (comments == null || comments.size() == 0) {
			// With no comments there is no last id to page from, so the pull is just closed.
			handler.sendEmptyMessage(stateRefresh);
			return;
		} else {
			RequestParams params = new RequestParams();

			// The last comment's id is the cursor; for example, if the last loaded comment has id
			// 530, the request carries ver=530.
			int lastId = comments.get(comments.size() - 1).getId();
			params.put("ver", lastId + "");

			String url = "http://api.paintshare.example/comment/big/" + sourceType + "/"
					+ paintingId;

			AppState.httpClient.get(url, params, new JsonHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONObject errorResponse) {
					handler.sendEmptyMessage(stateError);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONObject response) {
					CommentList more = ApiReportUtils.parseObject(response.toString(), CommentList.class, url);
					// An empty or unparseable page ends paging for good, because nothing in this
					// class sets hasMore back to true.
					if (more == null || more.getRows() == null || more.getRows().isEmpty()) {
						hasMore = false;
					} else {
						// New rows are appended to the shared list in place, and the handler then
						// hands that same list to the adapter.
						comments.addAll(more.getRows());
						authorMap.putAll(more.getUserMap());
					}
					handler.sendEmptyMessage(stateRefresh);
				}
			});
		}
	}

	/**
	 * Created as a field during construction on the main thread, so the no-argument Handler is
	 * bound to the main looper and every case here runs on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			// 评论加载结束
			case stateRefresh:
				// Always ends the pull animation; the adapter is refreshed only if listAdapter has
				// been assigned.
				listView.onRefreshComplete();
				if (listAdapter != null) {
					listAdapter.setData(comments);
					listAdapter.notifyDataSetChanged();
				}
				break;

			// 返回失败时
			case stateError:
				listView.onRefreshComplete();
				Toast.makeText(WorkDetailActivity.this, "加载内容失败，轻点屏幕重试", Toast.LENGTH_SHORT)
						.show();

				break;

			// Closes the screen without calling finishWithResult, so the caller gets no result
			// extras in this case.
			case stateDeleted:
				WorkDetailActivity.this.finish();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 返回上一页面，携带的数据
	 */
	private void finishWithResult() {
		// The commentPosition sent back is the value received in onCreate, unchanged.
		Intent intent = new Intent();
		// WorkDetailActivity的某条评论的Position
		intent.putExtra("commentPosition", commentPosition);
		// 作品id
		intent.putExtra("pid", paintingId);
		intent.putExtra("flag", returnFlag);
		// 用户id
		intent.putExtra("puid", posterUid);

		// Result code 1 is used for both the action-bar back and the hardware back key.
		setResult(1, intent);
		WorkDetailActivity.this.finish();
	}

	/**
	 * 删除作品时确认
	 */
	protected void confirmDeleteWork() {
		// 删除作品确认
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		// As with comments, the dialog cannot be cancelled, and each button only closes it.
		ab.setMessage("确定要删除该作品吗?").setCancelable(false)
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}).setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = ab.create();
		alert.show();
	}

	/**
	 * like is "1" to like and "0" to unlike; onClick chooses it from the current likeIn value.
	 */
	public void dianZan(String like) {
		// 点赞或取消点赞
		RequestParams params = new RequestParams();
		params.put("channel", "TRACING");
		params.put("pid", "" + paintingId);
		params.put("likeSrc", like);
		params.put("location", "HOME");
		params.put("uid", "" + AppState.userId);
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);

		// The path uses detailData's uid, so this must only run after a detail has loaded; onClick
		// checks hasDetailData first.
		String url = "http://api.paintshare.example/paintings/like/tracing/" + detailData.getUid();
		AppState.httpClient.post(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				// Only code 0 flips likeIn between 0 and 1 and redraws through
				// WorkDetailViews.showLike; any other code, or a network failure, leaves the shown
				// state as it was with no message.
				if (response.optInt("code", -1) == 0) {
					detailData.setLikeIn(detailData.getLikeIn() == 0 ? 1 : 0);
					WorkDetailViews.showLike(WorkDetailActivity.this);
				}
			}
		});
	}

	/**
	 * 获取作品详情
	 */
	public void getDetail() {

		RequestParams params = new RequestParams();
		params.put("uid", "" + AppState.userId);

		String url = "http://api.paintshare.example/paintings/detail/tracing/" + paintingId;
		AppState.httpClient.get(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				// The same JSON body is parsed three times, into the detail, its comments and its
				// interaction info.
				detailData = ApiReportUtils.parseObject(response.toString(), WorkDetail.class, url);
				workCommentData = ApiReportUtils.parseObject(response.toString(), CommentList.class, url);
				likeData = ApiReportUtils.parseObject(response.toString(), InteractionInfo.class, url);
				// If the detail, the comments or the image URL is missing, detailData is reset to
				// null. hasDetailData then stays false, so the header taps do nothing, and the
				// handler shows the failure toast.
				if (detailData == null || workCommentData == null || detailData.getUrl() == null) {
					detailData = null;
					handler.sendEmptyMessage(stateError);
					return;
				}
				WorkDetailViews.show(WorkDetailActivity.this);
			}
		});
	}

	public boolean hasDetailData() {
		return detailData != null;
	}

	/**
	 * 响应分享结果回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Forwards the result to the share SDK's SSO handler for this request code, if it has one,
		// so that sign-in started from sharing can finish.
		UMSsoHandler ssoHandler = UMServiceFactory
				.getUMSocialService("com.umeng.share", RequestType.SOCIAL).getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 滚到最上面
		case R.id.scroll_top_layout:
			// Each header action returns early until getDetail has stored detailData.
			if (!hasDetailData()) {
				return;
			} else {
				ListView mRefreshableView = listView.getRefreshableView();
				// Jumps to row 1 of the inner ListView.
				mRefreshableView.setSelection(1);
			}
			break;
		case R.id.like_layout:
			if (!hasDetailData()) {
				return;
			}
			String mLikeIn;
			// For example, likeIn 0 sends "1" (like) and any other value sends "0" (unlike).
			if (detailData.getLikeIn() == 0) {
				mLikeIn = "1";
			} else {
				mLikeIn = "0";
			}
			dianZan(mLikeIn);
			break;

		case R.id.avatar:
			if (!hasDetailData()) {
				return;
			}
			Intent intent = new Intent();
			intent.setClass(this, ZoneActivity.class);
			intent.putExtra("uid", detailData.getUid() + "");
			startActivity(intent);
			break;

		// 返回，带数据
		case R.id.action_bar_back:
			finishWithResult();
			break;

		case R.id.iv_more:
			if (!hasDetailData()) {
				return;
			}
			// Viewers who are not the poster get a 213dp menu with no delete override; the poster
			// gets a 336dp menu whose delete closes it and asks for confirmation.
			if (posterUid != AppState.userId) {
				MenuDialog dialog = new MenuDialog(WorkDetailActivity.this, authorUid,
						paintingId, "l1", detailData.getOneWord(),
						detailData.getProps().getNickname(), null, R.string.repaint_caption_more,
						null, detailData.getUrl()) {

				};

				dialog.getWindow().setGravity(Gravity.BOTTOM);
				dialog.show();

				Window dialogWindow = dialog.getWindow();

				dialogWindow.setLayout(ScreenConfig.screenSize.width,
						AppUtil.dip2Pix(213, WorkDetailActivity.this));
			} else {
				MenuDialog dialog = new MenuDialog(WorkDetailActivity.this, authorUid,
						paintingId, "l1", detailData.getOneWord(),
						detailData.getProps().getNickname(), null, R.string.repaint_caption_more,
						null, detailData.getUrl()) {
					@Override
					public void delete() {
						// Runs MenuDialog's own delete first, then closes the menu before showing
						// the confirm dialog, so the two dialogs are not stacked.
						super.delete();
						this.dismiss();
						confirmDeleteWork();
					}
				};

				dialog.getWindow().setGravity(Gravity.BOTTOM);
				dialog.show();

				Window dialogWindow = dialog.getWindow();

				// The window is resized after show(), to full screen width and 336dp converted to
				// pixels for this device.
				dialogWindow.setLayout(ScreenConfig.screenSize.width,
						AppUtil.dip2Pix(336, WorkDetailActivity.this));
			}
			break;

		case R.id.send_button:

			String content = commentInput.getText().toString().trim();
			// Trimming first means input made only of spaces or newlines is rejected here, even
			// though the watcher enabled the button.
			if (null == content || TextUtils.isEmpty(content)) {
				ToastHelper.showBasicToast("评论不能为空", toast,
						WorkDetailActivity.this);
			} else {
				if (canComment) {
					// Disabled until a callback answers, so a second tap cannot post the same
					// comment twice.
					sendButton.setEnabled(false);

					if (null != content) {
						// 连续的换行统一为两个换行
						Pattern p = Pattern.compile("\\n\n*");
						Matcher m = p.matcher(content);
						content = m.replaceAll("\n\n");
					}

					RequestParams params = new RequestParams();
					params.put("uid", AppState.userId + "");
					params.put("deviceId", AppState.deviceId);
					params.put("atoken", AppState.userToken);
					params.put("puid", posterUid + "");
					params.put("content", content);
					// A null, "0" or empty target sends an empty tuid, which makes a plain comment
					// rather than a reply.
					if (null == replyToUid || "0".equals(replyToUid)
							|| "".equals(replyToUid)) {
						params.put("tuid", "");
					} else {
						params.put("tuid", replyToUid);
					}
					String url = "http://api.paintshare.example/comment/save/tracing/" + paintingId;
					AppState.httpClient.post(url, params,
							new JsonHttpResponseHandler() {
								@Override
								public void onSuccess(int statusCode,
										Header[] headers,
										JSONObject response) {
									if (statusCode == 200) {
										// Clearing the input fires the watcher, which sets
										// canComment to false. The button is re-enabled just
										// after, but a tap then only shows the empty-comment toast
										// until new text is typed.
										commentInput.setText("");
									} else {
										ToastHelper.showBasicToast("点评失败",
												toast,
												WorkDetailActivity.this);
									}
									sendButton.setEnabled(true);
								}

								@Override
								public void onFailure(int statusCode,
										Header[] headers,
										Throwable throwable, JSONObject errorResponse) {

									ToastHelper.showBasicToast("点评失败", toast,
											WorkDetailActivity.this);
									// 任务完成后置为可点击状态
									sendButton.setEnabled(true);
								}
							});
				}
			}

			break;

		default:
			break;
		}
	}

	@Override
	public String getName() {
		return "WorkDetailActivity";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated from the application context rather than the activity.
		rootView = LayoutInflater.from(this.getApplication()).inflate(
				R.layout.activity_work_detail, null);
		setContentView(rootView);

		// 初始化intent
		intent = this.getIntent();

		// 作品是否已删除
		deleteMode = intent.getBooleanExtra("delete", false);

		// 作品的id
		paintingId = intent.getIntExtra("pid", 0);

		// 用户id
		posterUid = intent.getIntExtra("puid", 0);

		sourceType = intent.getStringExtra("type");

		returnFlag = intent.getIntExtra("flag", 0);

		detailType = intent.getIntExtra("detailType", 0);

		// Distinct from posterUid ("puid"); this one is checked for delete rights and passed to
		// MenuDialog.
		authorUid = intent.getIntExtra("uid", 0);

		moreFrom = intent.getIntExtra("more_from", 0);

		// Activity跳转后携带的回调参数, 即WorkDetailActivity的某条评论的Position
		commentPosition = intent.getIntExtra("commentPosition", 0);

		// 是否来自消息
		fromMessage = intent.getBooleanExtra("isMess", false);

		// 初始化view
		initViews();
		// 获取详情数据，并设置列表的监听
		if (!deleteMode) {
			// Both calls assume initViews built the list and header, which only happens when the
			// painting is not deleted.
			getDetail();
			// 初始化listView,设置点击事件（长按跟单击）
			setListeners();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed through finishWithResult, so the caller always gets result 1 with
		// extras instead of a plain cancel.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		WindowManager wm = getWindowManager();

		// Screen size and user info are reloaded when the cached size is missing or has zero
		// width, for example after the process was restarted.
		if (null == ScreenConfig.screenSize) {
			UserPrefs.initUserInfo(this);
			ScreenConfig.initScreenPixels(wm.getDefaultDisplay().getWidth(), wm
					.getDefaultDisplay().getHeight());
		} else {
			if (0 == ScreenConfig.screenSize.width) {
				UserPrefs.initUserInfo(this);
				ScreenConfig.initScreenPixels(wm.getDefaultDisplay().getWidth(), wm
						.getDefaultDisplay().getHeight());
			}
		}

	}

	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String commentContent = s.toString();
			if (null == commentContent) {
				return;
			}
			// Any non-empty text, even whitespace, enables sending; the send handler trims and
			// checks again.
			if (TextUtils.isEmpty(commentInput.getText().toString())) {
				sendButton.setEnabled(false);
				canComment = false;
			} else {
				sendButton.setEnabled(true);
				canComment = true;
			}

		}
	};

}
