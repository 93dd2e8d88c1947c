/*
 * Shows one feed post with its comments, and lets the user comment, like, open profiles and open a
 * share menu. onCreate reads the post's ids from the launching Intent. initView then builds a list
 * header holding the post, wires the views and listeners, and requests the post detail. Most
 * actions read the detail field, so they assume a detail response has already been stored there.
 * Leaving by the back button or the back key always goes through finishWithResult, which returns
 * the position and ids to the caller.
 */
package com.evnelia.huapipi.original.myactivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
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
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.CommentAdapter;
import com.evnelia.huapipi.feed.model.Dynamic;
import com.evnelia.huapipi.feed.model.DynamicDetail;
import com.evnelia.huapipi.model.WorkItem;
import com.evnelia.huapipi.comment.CommentItem;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.view.ResizeLayout;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.pull.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.evnelia.huapipi.dialog.MenuDialog;

/**
 * The lint suppression covers the handler field at the end of the class, which is created from
 * DynamicDetailHandler.
 */
@SuppressLint("HandlerLeak")
public class DynamicDetailActivity extends BaseActivity
  implements View.OnClickListener
{
  private LinearLayout backLayout;
  private View headerView;
  PullToRefreshListView listView;
  private RelativeLayout commentBar;
  FrameLayout commentInputLayout;
  EditText commentEdit;
  Button sendButton;
  String type;
  private String location;
  /**
   * Filled from the "did" extra and defaults to 0; it is the path id of the detail request.
   */
  private long dynamicId;
  private long feedId;
  /**
   * From the "suid" extra; 0 makes finishWithResult report dynamicId as pid, and any other value
   * makes it report feedId.
   */
  private int ownerUid;
  private int position;
  private int channelId;
  private ResizeLayout resizeLayout;
  int myUid;
  
  /**
   * Views from the activity layout come from findViewById, while post views come from
   * headerView.findViewById. The header is inflated with no parent and only becomes part of the
   * list at the addHeaderView call below.
   */
  public void initView()
  {
    this.resizeLayout = ((ResizeLayout)findViewById(R.id.resizeLayout));
    this.headerView = LayoutInflater.from(this).inflate(R.layout.header_dynamic_detail_view, null);
    this.backLayout = ((LinearLayout)findViewById(R.id.back_layout));
    this.headerInfoLayout = ((LinearLayout)this.headerView.findViewById(R.id.header_info_layout));
    this.ownerAvatar = ((ImageView)this.headerView.findViewById(R.id.header_avatar_img));
    this.nicknameText = ((TextView)this.headerView.findViewById(R.id.header_nickname_text));
    this.headerTimeText = ((TextView)this.headerView.findViewById(R.id.header_time_text));
    this.levelText = ((TextView)this.headerView.findViewById(R.id.header_level_text));
    this.authorLayout = ((RelativeLayout)this.headerView.findViewById(R.id.author_layout));
    this.authorAvatar = ((ImageView)this.headerView.findViewById(R.id.author_avatar_view));
    this.authorNameText = ((TextView)this.headerView.findViewById(R.id.author_nickname_view));
    this.authorInfoText = ((TextView)this.headerView.findViewById(R.id.author_info_view));
    this.authorTagText = ((TextView)this.headerView.findViewById(R.id.author_tag_text));
    this.authorExtraText = ((TextView)this.headerView.findViewById(R.id.comment_level_text));
    this.tagLayout = ((LinearLayout)this.headerView.findViewById(R.id.tag_layout));
    this.forwardLayout = ((RelativeLayout)this.headerView.findViewById(R.id.forward_layout));
    this.forwardAvatar = ((ImageView)this.headerView.findViewById(R.id.forward_avatar_view));
    this.forwardNameText = ((TextView)this.headerView.findViewById(R.id.forward_nickname_view));
    this.forwardTimeText = ((TextView)this.headerView.findViewById(R.id.forward_time_view));
    this.forwardContentText = ((TextView)this.headerView.findViewById(R.id.forward_content_view));
    this.zoneLayout = ((LinearLayout)this.headerView.findViewById(R.id.zone_layout));
    this.infoLayout = ((LinearLayout)this.headerView.findViewById(R.id.info_layout));
    this.avatarImage = ((ImageView)this.headerView.findViewById(R.id.avatar_img));
    
    // square image, as wide as the screen
  	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenConfig.screenSize.width, ScreenConfig.screenSize.width);
  	// On a screen 720 pixels wide this makes the image 720 by 720, so ScreenConfig.screenSize must
  	// be filled before this runs.
  	avatarImage.setLayoutParams(layoutParams);
    
    
    this.contentLayout = ((LinearLayout)this.headerView.findViewById(R.id.dynamic_content_layout));
    this.contentText = ((TextView)this.headerView.findViewById(R.id.dynamic_content));
    this.imagesLayout = ((LinearLayout)this.headerView.findViewById(R.id.multiple_images_layout));
    this.imagesGrid = ((GridView)this.headerView.findViewById(R.id.images_grid));
    this.likeCountText = ((TextView)this.headerView.findViewById(R.id.like_count_text));
    this.commentCountText = ((TextView)this.headerView.findViewById(R.id.comment_count_text));
    this.timeText = ((TextView)this.headerView.findViewById(R.id.time_text));
    this.actionLayout = ((LinearLayout)this.headerView.findViewById(R.id.action_layout));
    this.moreButton = ((ImageView)this.headerView.findViewById(R.id.more_btn));
    this.likesGrid = ((GridView)this.headerView.findViewById(R.id.likes_grid));
    this.likeButton = ((FrameLayout)this.headerView.findViewById(R.id.like_btn));
    this.shareIcon = ((ImageView)this.headerView.findViewById(R.id.share_icon));
    this.listView = ((PullToRefreshListView)findViewById(R.id.refresh_list_view));
    ((ListView)this.listView.getRefreshableView()).addHeaderView(this.headerView);
    // initContent must come before initClick, because initClick sets a listener on sendButton,
    // which initContent looks up. The detail request goes last, after every view and listener is
    // in place.
    initContent();
    initClick();
    getStatusDetail();
  }

  /**
   * Looks up the comment bar and input views from the activity layout, and attaches inputWatcher
   * to the edit box.
   */
  public void initContent()
  {
    this.commentBar = ((RelativeLayout)findViewById(R.id.comment_bar));
    this.commentBar.setOnClickListener(this);
    this.commentInputLayout = ((FrameLayout)findViewById(R.id.comment_input_layout));
    this.replyTargetText = ((TextView)findViewById(R.id.reply_target_text));
    this.replyText = ((TextView)findViewById(R.id.reply_text));
    this.commentEdit = ((EditText)findViewById(R.id.comment_input_edit));
    this.commentEdit.addTextChangedListener(this.inputWatcher);
    this.sendButton = ((Button)findViewById(R.id.send_comment_button));
  }

  public void initClick()
  {
    this.ownerAvatar.setOnClickListener(this);
    this.authorAvatar.setOnClickListener(this);
    this.forwardAvatar.setOnClickListener(this);
    this.resizeLayout.setOnResizeListener(new DynamicDetailResizeListener(this));
    this.backLayout.setOnClickListener(this);
    this.sendButton.setOnClickListener(this);
    this.moreButton.setOnClickListener(this);
    // With this mode only a pull at the bottom end of the list fires CommentRefreshListener; a
    // pull at the top does nothing.
    this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    this.likeButton.setOnClickListener(this);
    this.listView.setOnRefreshListener(new CommentRefreshListener(this));
    this.listView.setOnItemClickListener(new CommentItemClickListener(this));
    ((ListView)this.listView.getRefreshableView()).setOnItemLongClickListener(new CommentItemLongClickListener(this));
  }

  /**
   * Validates and normalises the typed text, then posts it as a comment on the loaded post. It
   * reads this.detail without a null check, so the post must already be loaded.
   */
  public void addComment()
  {
    String content = this.commentEdit.getText().toString().trim();
    if (content == null || TextUtils.isEmpty(content))
    {
      ToastHelper.showBasicToast("评论不能为空", null, this);
      return;
    }
    if (content != null)
    {
      // collapse runs of line breaks into a single blank line
      Pattern pbr = Pattern.compile("\\n\n*");
      Matcher mbr = pbr.matcher(content);
      // Every run of one or more line breaks becomes exactly two, so "a\nb" becomes "a\n\nb" and
      // "a\n\n\n\nb" also becomes "a\n\nb".
      content = mbr.replaceAll("\n\n");
    }
    RequestParams params = new RequestParams();
    params.put("uid", new StringBuilder(String.valueOf(AppState.userId)).toString());
    params.put("deviceId", AppState.deviceId);
    params.put("atoken", AppState.userToken);
    params.put("puid", new StringBuilder(String.valueOf(this.detail.getUid())).toString());
    params.put("content", content);
    // A replyToUid of 0 means the comment has no reply target, and tuid is then sent as an empty
    // string.
    if (this.replyToUid != 0)
      params.put("tuid", new StringBuilder(String.valueOf(this.replyToUid)).toString());
    else
      params.put("tuid", "");
    // A second tap cannot send again while this request is pending; nothing in this class makes
    // the button clickable again.
    this.sendButton.setClickable(false);
    long pid;
    // Posts with a suid of 0 are addressed by their own id, others by their fid.
    // loadCommentDetail, loadMoreComments and dynamicDianzan make the same choice.
    if (this.detail.getSuid() == 0)
      pid = this.detail.getId();
    else
      pid = this.detail.getFid();
    AppState.httpClient.post("http://api.paintapp.example/comment/save/" + this.type + "/" + pid, params, new SaveCommentResponseHandler(this));
  }

  /**
   * Sends position, pid and type back to the caller, plus puid once detail is loaded, then closes.
   * With ownerUid 0 and dynamicId 42, pid is 42; with ownerUid 7, pid is feedId.
   */
  private void finishWithResult()
  {
    Intent intent = new Intent();
    intent.putExtra("position", this.position);
    if (this.ownerUid == 0)
      intent.putExtra("pid", this.dynamicId);
    else
      intent.putExtra("pid", this.feedId);
    intent.putExtra("type", this.type);
    if (this.detail != null)
      intent.putExtra("puid", this.detail.getUid());
    setResult(3, intent);
    finish();
  }

  /**
   * Requests the post from the detail endpoint, with type and dynamicId in the path. The query
   * sends the owner, fid, location, channel, the screen width and height, and the current user.
   * DynamicDetailResponseHandler receives the result.
   */
  public void getStatusDetail()
  {
    RequestParams params = new RequestParams();
    params.put("suid", new StringBuilder(String.valueOf(this.ownerUid)).toString());
    params.put("fid", new StringBuilder(String.valueOf(this.feedId)).toString());
    params.put("loc", this.location);
    params.put("channelId", new StringBuilder(String.valueOf(this.channelId)).toString());
    params.put("w", new StringBuilder(String.valueOf(ScreenConfig.screenSize.width)).toString());
    params.put("h", new StringBuilder(String.valueOf(ScreenConfig.screenSize.height)).toString());
    params.put("uid", new StringBuilder(String.valueOf(AppState.userId)).toString());
    AppState.httpClient.get("http://api.paintapp.example/dynamic/detail/" + this.type + "/" + this.dynamicId, params, new DynamicDetailResponseHandler(this));
  }

  /**
   * The positive button carries the cancel label and the negative button the confirm label. Only
   * the confirm listener gets the comment index, and setCancelable(false) means one of the two
   * must be tapped.
   */
  final void showDeleteCommentDialog(int index)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage("确定要删除该条评论吗?").setCancelable(false)
      .setPositiveButton("取消", new DeleteCommentCancelListener(this))
      .setNegativeButton("确定", new DeleteCommentConfirmListener(this, index));
    builder.create().show();
  }

  /**
   * Fetches the comment list for the post without a "ver" parameter. loadMoreComments calls the
   * same endpoint but passes a "ver" value.
   */
  final void loadCommentDetail()
  {
    long fid = 0L;
    if (this.detail.getSuid() == 0)
      fid = this.detail.getId();
    else
      fid = this.detail.getFid();
    AppState.httpClient.get("http://api.paintapp.example/comment/big/" + this.type + "/" + fid, new CommentListResponseHandler(this));
  }

  final void loadMoreComments()
  {
    RequestParams params = new RequestParams();
    long fid = 0L;
    if (this.detail.getSuid() == 0)
      fid = this.detail.getId();
    else
      fid = this.detail.getFid();
    // "ver" is the id of the last comment already held. If the list is empty, get(size() - 1) asks
    // for index -1 and throws, so at least one comment must be loaded first.
    params.put("ver", new StringBuilder(String.valueOf(((CommentItem)this.detail.getCommentList().get(this.detail
      .getCommentList().size() - 1)).getId())).toString());
    AppState.httpClient.get("http://api.paintapp.example/comment/big/" + this.type + "/" + fid, params, new MoreCommentsResponseHandler(this));
  }

  /**
   * likeSrc is passed through unchanged, and location is always "HOME". The path carries the
   * poster's uid, while the post id goes in the pid parameter, and LikeResponseHandler also
   * receives it.
   */
  public void dynamicDianzan(String likeSrc)
  {
    RequestParams params = new RequestParams();
    long fid = 0L;
    if (this.detail.getSuid() == 0)
      fid = this.detail.getId();
    else
      fid = this.detail.getFid();
    params.put("pid", new StringBuilder(String.valueOf(fid)).toString());
    params.put("likeSrc", likeSrc);
    params.put("location", "HOME");
    params.put("uid", new StringBuilder(String.valueOf(AppState.userId)).toString());
    params.put("deviceId", AppState.deviceId);
    params.put("atoken", AppState.userToken);
    AppState.httpClient.get("http://api.paintapp.example/paintings/like/" + this.type + "/" + this.detail.getUid(), params, new LikeResponseHandler(
        this, fid));
  }

  /**
   * The click handlers use this check only for the comment bar; the other branches read detail
   * directly.
   */
  public boolean hasDynamicDetailData()
  {
    return this.detail != null;
  }

  public void onClick(View v)
  {
    switch (v.getId())
    {
    default:
      break;
    // Opens ZoneActivity for author, so author must already be set.
    case R.id.author_avatar_view:
      intent = new Intent();
      intent = new Intent();
      intent.setClass(this, ZoneActivity.class);
      intent.putExtra("uid", new StringBuilder(String.valueOf(this.author.getUid())).toString());
      startActivity(intent);
      break;
    case R.id.forward_avatar_view:
      intent = new Intent();
      intent.setClass(this, ZoneActivity.class);
      intent.putExtra("uid", new StringBuilder(String.valueOf(this.originalAuthor.getUid())).toString());
      startActivity(intent);
      break;
    // The header avatar opens the profile given by the post's suid.
    case R.id.header_avatar_img:
      intent = new Intent();
      intent.setClass(this, ZoneActivity.class);
      intent.putExtra("uid", new StringBuilder(String.valueOf(this.detail.getSuid())).toString());
      startActivity(intent);
      break;
    case R.id.send_comment_button:
      addComment();
      break;
    case R.id.more_btn:
      // The menu needs author, detail and shareInfo to be non-null; if any is still unset, this
      // throws.
      MenuDialog menuDialog = new MenuDialog(this, this.author.getUid(), this.detail.getFid(), "l1",
          this.shareInfo.getWord(), this.author.getNickname(), null, R.style.dialog, null, this.shareInfo.getUrl());
      Window dialogWindow = menuDialog.getWindow();
      dialogWindow.setGravity(80);
      menuDialog.show();
      // Width and height are set after show(), so they apply to the window that is now shown: the
      // full screen width and 213 dp converted to pixels.
      dialogWindow.setLayout(ScreenConfig.screenSize.width, AppUtil.dip2Pix(213, this));

      break;
    case R.id.comment_bar:
      // Before detail loads the tap is ignored; after that the list jumps to position 1.
      if (hasDynamicDetailData())
          ((ListView)listView.getRefreshableView()).setSelection(1);
    
      break;
    case R.id.back_layout:
      finishWithResult();
      break;
    case R.id.like_btn:
      // Toggles the like: when getLikeIn() is 0 it sends "1", otherwise it sends "0".
      dynamicDianzan(detail.getLikeIn() == 0 ? "1" : "0");
    }
  }

  /**
   * The back key ends the activity through finishWithResult, just like back_layout, and returns
   * true so the default back handling does not also run.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean result = false;
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      finishWithResult();
      result = true;
    }
    else
    {
      result = super.onKeyDown(keyCode, event);
    }
    return result;
  }

  /**
   * All extras are read before initView, because getStatusDetail, which initView calls, uses type,
   * dynamicId, ownerUid, feedId, channelId and location. Numeric extras default to 0 when absent.
   */
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dynamic_detail_view);
    intent = getIntent();
    type = intent.getStringExtra("type");
    dynamicId = intent.getLongExtra("did", 0L);
    ownerUid = intent.getIntExtra("suid", 0);
    feedId = intent.getLongExtra("fid", 0L);
    position = intent.getIntExtra("position", 0);
    channelId = intent.getIntExtra("channelId", 0);
    location = intent.getStringExtra("loc");
    myUid = intent.getIntExtra("muid", 0);
    inputMethodManager = ((InputMethodManager)getSystemService("input_method"));
    initView();
  }

  public String getName()
  {
    return "FriendSDetailActivity";
  }

  DynamicDetail detailAdapter;
  Dynamic detail;
  CommentItem dynamicData;
  CommentAdapter adapter;

  UserInfo2 author;

  UserInfo2 originalAuthor;


  /**
   * Uid of the user being replied to; 0 means a plain comment, and addComment then sends tuid as
   * "".
   */
  int replyToUid;

  InputMethodManager inputMethodManager;

  SpannableString hintText;

  boolean keyboardShown;

  WorkItem shareInfo;
  
  LinearLayout headerInfoLayout;
  ImageView ownerAvatar;
  TextView nicknameText;
  TextView headerTimeText;
  TextView levelText;
  RelativeLayout authorLayout;
  ImageView authorAvatar;
  TextView authorNameText;
  TextView authorInfoText;
  TextView authorTagText;
  TextView authorExtraText;
  LinearLayout tagLayout;
  RelativeLayout forwardLayout;
  ImageView forwardAvatar;
  TextView forwardNameText;
  TextView forwardTimeText;
  TextView forwardContentText;
  LinearLayout zoneLayout;
  LinearLayout infoLayout;
  ImageView avatarImage;
  LinearLayout contentLayout;
  TextView contentText;
  LinearLayout imagesLayout;
  GridView imagesGrid;
  TextView likeCountText;
  TextView commentCountText;
  TextView timeText;
  LinearLayout actionLayout;
  ImageView moreButton;
  GridView likesGrid;
  FrameLayout likeButton;
  ImageView shareIcon;
  TextView replyTargetText;
  TextView replyText;
  ImageLoader imageLoader = ImageLoader.getInstance();
  Intent intent;
  Map<Integer, String> idToNameMap = new HashMap<Integer, String>();
  
  Toast toast;
  
  /**
   * Field initialisers run when the object is built, so the watcher exists before initContent
   * attaches it to commentEdit.
   */
  TextWatcher inputWatcher = new CommentTextWatcher(this);

  final Handler handler = new DynamicDetailHandler(this);
}
