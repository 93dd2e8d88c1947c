/*
 * Runs one chat screen, either a one-to-one conversation or a group conversation, on top of the
 * Easemob chat SDK. onCreate copies the launching intent's extras into fields. initViews then
 * wires the views to the shared onClick. initChatMode chooses the visible bars by chatType and
 * chatSource, loads the conversation, and builds the ChatAdapter that draws it. Server calls go
 * through AppState.uploadQueue, and each reply is handed to a callback object that is given this
 * activity. SDK message events reach onEvent only from onResume until onStop, and sub-screens
 * report back through onActivityResult. The static instance and chatSource fields are shared by
 * every instance of this screen.
 */
package com.evnelia.huapipi.activity.chat;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.service.background.HuapipiApplication;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.BaseStatusBarActivity;
import com.evnelia.huapipi.activity.BasicGroupInfoActivity;
import com.evnelia.huapipi.activity.ImageActivty;
import com.evnelia.huapipi.activity.PiecePaperGroupActivity;
import com.evnelia.huapipi.adapter.ChatAdapter;
import com.evnelia.huapipi.chat.ActivityStackManager;
import com.evnelia.huapipi.chat.ChatNotifierManager;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.activitystack.ActivityCollector;
import com.evnelia.huapipi.db.AppDatabaseHelper;
import com.evnelia.huapipi.dialog.ChatDialog;
import com.evnelia.huapipi.dialog.CustomDialogBuilder;
import com.evnelia.huapipi.dialog.DiscouragingDialog;
import com.evnelia.huapipi.dialog.PieceChooseDialog;
import com.evnelia.huapipi.group.GroupApply;
import com.evnelia.huapipi.original.db.entity.HxUser;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.original.views.PasteEditText;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.view.LinearLayoutView;
import com.evnelia.huapipi.view.ResizeLayout;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Every tappable view registered in initViews shares onClick, which dispatches on the view id; the
 * SDK delivers chat events to onEvent.
 */
public class HXChatActivity extends BaseStatusBarActivity implements OnClickListener, EMEventListener {

	private ImageView memberIcon;
	private ImageView settingsIcon;
	/**
	 * Static handle to the live chat screen; initChatMode sets it and onDestroy clears it, so with
	 * two chat screens alive it points to whichever ran initChatMode last.
	 */
	public static HXChatActivity instance = null;
	private RelativeLayout toolbarLayout;
	private RelativeLayout groupBar;
	ChatAdapter chatAdapter;
	EditText inputEdit;
	LinearLayout inputBar;
	TextView titleView;
	private String groupNo;
	public EMGroup group;
	PasteEditText contentEdit;
	TextView nameView;
	LinearLayout keyboardLayout;
	private ResizeLayout resizeLayout;
	private Intent intent;
	/**
	 * 房间id
	 */
	String toChatId;
	private String toChatUserName;
	private LinearLayout titleBackLayout;
	Toast toast;
	/* 群名称 */
	String groupName;
	/* 群聊偶像 */
	String groupUrl;
	private String role;
	/* 自己的角色名 */
	String roleName;
	ImageView saveIcon;
	private String script;
	/* 1.私信聊天 2群聊 */
	int chatType;
	ImageView selectPicIcon;
	ListView messageList;
	boolean pendingLoad;
	private Button sendButton;
	private InputMethodManager inputMethodManager;
	EMConversation conversation;
	private LinearLayout backLayout;
	private Button rightBracketButton;
	private Button leftBracketButton;
	private ImageView piecePaperIcon;
	ImageView piecePaperBadge;
	ImageView backgroundView;
	ProgressBar loadingBar;
	private int sex;
	private ImageView titleIcon;
	ImageView firstStartScTip;
	private ImageView firstStartXztTip;
	ImageView selectTip;
	ImageView pasteIcon;
	/**
	 * Handed by reference to ChatAdapter in initAdapter.
	 */
	Map<String, HxUser> userMap = new HashMap<String, HxUser>();
	RuntimeExceptionDao<HxUser, Integer> hxUserDao;
	private AppDatabaseHelper dbHelper;
	/**
	 * Used by loadMessages: no database top-up happens once 20 messages are already in memory, and
	 * each top-up asks for 20 more.
	 */
	private final int pageSize = 20;
	String portrait;
	private String sentence;
	String background;
	private int roleId;
	ImageView noticeIcon;
	private LinearLayoutView rootLayout;
	GroupApply chatUser;
	boolean allGroup;
	boolean autoScroll = true;
	SharedPreferences prefs;
	private String roleList;
	private GroupChangeListener groupListener;
	private String themeName;
	private int themeId;
	private int openState;
	private int maxUsers;
	/**
	 * Set by initGroupInfo when the SDK group's owner equals AppState.userId; passed to
	 * ChatAdapter and PieceChooseDialog, and owners are never offered the collect dialog on
	 * leaving.
	 */
	boolean isOwner = false;
	/**
	 * Chooses the "del/" or "add/" endpoint in saveCosplay, and when true, back navigation
	 * finishes at once without the collect dialog.
	 */
	boolean isCollected = false;
	private List<String> blackList;
	/**
	 * 1 when toChatId was on the SDK blacklist at the last loadBlackList call, otherwise 0;
	 * showChatOptions uses it to choose between unblocking and blocking.
	 */
	int blackState = 0;
	String notice;
	/**
	 * Static, so every instance shares it; onCreate sets it from the "from" extra, with a blank
	 * value becoming "other". The code compares it with "talkc" and "pipiGroup", and everything
	 * else takes the default branches. It must be non-null before any equals call on it.
	 */
	static String chatSource;
	/* Source of this screen; restored into chatSource on resume */
	private String screenChatSource;
	/**
	 * Static and shared across instances; resendMessage passes it to chatAdapter.refreshSeekTo.
	 */
	static int seekPosition;
	Handler handler;

	public HXChatActivity() {
		// Bound to the main looper, so messages posted to it from network callbacks are handled on
		// the UI thread.
		this.handler = new GroupInfoHandler(this, Looper.getMainLooper());
		this.keyListener = new BackKeyListener(this);
	}

	/**
	 * Resolves a picked image to a file path through the MediaStore DATA column; managedQuery
	 * leaves the cursor's lifetime to the activity. Any exception, such as no matching row, no
	 * such column or a null cursor, falls back to the URI text minus its first five characters.
	 * For example, "file:/sdcard/a.jpg" becomes "/sdcard/a.jpg".
	 */
	private String getPathFromUri(Uri uri) {
		String path = null;
		try {
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
		} catch (Exception e) {
			path = uri.toString().substring(5);
		}
		return path;
	}

	/**
	 * Toggles whether the group is saved on the server. isCollected chooses the endpoint and
	 * chatSource is appended, so an uncollected group opened from "talkc" posts to
	 * contactsGroupUrl + "add/talkc". isCollected is not changed here; CollectResponseHandler
	 * receives the reply together with actionType.
	 */
	private void saveCosplay(final int actionType) {
		// 1.初始化请求参数
		RequestParams params = new RequestParams();
		// String concatenation turns a null into the text "null", so every parameter is always
		// sent.
		params.put("uid", "" + AppState.userId);
		params.put("atoken", "" + AppState.userToken);
		params.put("deviceId", "" + AppState.deviceId);
		params.put("groupId", "" + this.toChatId);
		params.put("groupName", "" + this.groupName);
		params.put("themeId", "" + this.themeId);
		// 2.初始化请求URL
		String apiUrl;
		// 当理想国或者文字cosplay标记为已收藏的情况下，点击收藏按钮执行取消收藏功能
		if (this.isCollected) {
			MobclickAgent.onEvent(this.getApplicationContext(), "Textcosplay_csave");
			apiUrl = ApiUrls.contactsGroupUrl + "del/" + chatSource;
		} else {
			MobclickAgent.onEvent(this.getApplicationContext(), "Textcosplay_save");
			apiUrl = ApiUrls.contactsGroupUrl + "add/" + chatSource;
		}
		AppState.uploadQueue.post(apiUrl, params, new CollectResponseHandler(this, actionType));
	}

	/**
	 * Refreshes profile fields from an intent returned by a sub-screen. Missing string extras
	 * become null, "roleId" falls back to 0, and "open" keeps the current openState when absent.
	 * The script is read from "groupscript" here, while onCreate reads it from "script".
	 */
	private void loadExtras(Intent intent2) {
		this.role = intent2.getStringExtra("role");
		// 自己的角色名
		this.roleName = intent2.getStringExtra("rolename");
		this.script = intent2.getStringExtra("groupscript");
		this.toChatUserName = intent2.getStringExtra("toChatUsername");
		this.openState = intent2.getIntExtra("open", openState);
		this.portrait = intent2.getStringExtra("portrait");
		this.sentence = intent2.getStringExtra("sentence");
		this.background = intent2.getStringExtra("background");
		this.roleId = intent2.getIntExtra("roleId", 0);
	}

	/**
	 * Only userId, the current group and the session fields are sent, to groupQuitUrl;
	 * AddLeaveTaskCallback handles the reply.
	 */
	void postUserAction(String action, String userId) {
		// 1.初始化请求参数
		RequestParams params = new RequestParams();
		params.put("uid", "" + AppState.userId);
		params.put("atoken", AppState.userToken);
		params.put("deviceId", AppState.deviceId);
		params.put("tuid", userId);
		params.put("groupId", toChatId);
		// 2.发送请求
		AppState.uploadQueue.post(ApiUrls.groupQuitUrl, params, new AddLeaveTaskCallback(this));
	}

	/**
	 * A status of 1 shows the kicked-out title and any other value shows the group-dissolved
	 * title; the only button closes through LeaveChatDialogListener.
	 */
	void showKickedDialog(final int status) {
		CustomDialogBuilder builder = new CustomDialogBuilder(this);
		builder.setMessage("");
		if (status == 1) {
			builder.setTitle("你已经被群主踢出群");
		} else {
			builder.setTitle("群主已经解散群了");
		}
		builder.setPositiveButton("哦", new LeaveChatDialogListener(this));
		builder.create().show();
	}

	/**
	 * Builds an image message that carries the original, unscaled image. Group attributes are
	 * added only for chatType 2, and a blank groupName is first filled from the SDK group and kept
	 * in the field for later messages. The message is added to the local conversation and the list
	 * jumps to it; RESULT_OK tells the calling screen that something was sent.
	 */
	private void sendImageMessage(String imagePath) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		if (chatType == 2) {
			message.setChatType(ChatType.GroupChat);
			if (StringUtils.isBlank(groupName) && group != null) {
				groupName = group.getGroupName();
			}
			message.setAttribute("groupname", groupName + "");
			message.setAttribute("name", roleName + "");
			message.setAttribute("groupurl", groupUrl + "");
			message.setAttribute("portrait", portrait + "");
			message.setAttribute("type", chatSource);
		}
		ImageMessageBody body = new ImageMessageBody(new File(imagePath));
		// 发送原图
		body.setSendOriginalImage(true);
		message.addBody(body);
		message.setReceipt(toChatId);// 接收者
		conversation.addMessage(message);

		chatAdapter.refreshSelectLast();
		setResult(RESULT_OK);
	}

	/**
	 * Empty text is ignored. The extra attributes depend on chatSource: "talkc" adds sex and role
	 * as well and omits portrait when it is blank, "pipiGroup" matches sendImageMessage, and any
	 * other source sends only the text. The input box is cleared only after the message has been
	 * added to the conversation.
	 */
	final void sendTextMessage(String pasteText) {
		if (pasteText.length() > 0) {
			EMMessage message = EMMessage.createSendMessage(Type.TXT);
			if (chatType == 2) {
				message.setChatType(ChatType.GroupChat);
			}
			TextMessageBody txtBody = new TextMessageBody(pasteText);
			message.addBody(txtBody);
			// For example, chatSource "talkc" with a null portrait sets sex, role, name,
			// groupname, groupurl and type, and leaves portrait out.
			if (chatSource.equals("talkc")) {
				// sex -自己的性别，role-自己的角色id，rolename-自己的角色真名，groupname-整组
				message.setAttribute("sex", sex + "");
				message.setAttribute("role", role + "");
				message.setAttribute("name", roleName + "");
				message.setAttribute("groupname", groupName + "");
				message.setAttribute("groupurl", groupUrl + "");
				message.setAttribute("type", chatSource + "");
				// portrait-自己的头像
				if (StringUtils.isNotBlank(portrait)) {
					message.setAttribute("portrait", portrait + "");
				}
			} else if (chatSource.equals("pipiGroup")) {
				// 给消息设置属性
				if (StringUtils.isBlank(groupName) && group != null) {
					groupName = group.getGroupName();
				}
				message.setAttribute("groupname", groupName + "");
				message.setAttribute("name", roleName + "");
				message.setAttribute("groupurl", groupUrl + "");
				message.setAttribute("portrait", portrait + "");
				message.setAttribute("type", chatSource);
			}
			message.setReceipt(toChatId);
			// 把messgage加到conversation中
			conversation.addMessage(message);
			// 通知adapter有消息变动
			chatAdapter.refreshSelectLast();
			// 清空文本框
			contentEdit.setText("");
			setResult(RESULT_OK);
		}
	}

	private void onImagePicked(String imgPath) {
		sendImageMessage(imgPath);
	}

	/**
	 * The custom layout is put on the window after show(), so it replaces the content the
	 * AlertDialog installs when shown; TipDismissListener receives the dialog so the button can
	 * act on it.
	 */
	@SuppressLint("InflateParams")
	private void showGuideDialog() {
		LinearLayout contentLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.start_guide_layout, null);
		Dialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.getWindow().setContentView(contentLayout);
		TextView indexIcon = (TextView) contentLayout.findViewById(R.id.i_understand_button);
		indexIcon.setOnClickListener(new TipDismissListener(this, dialog));
	}

	/**
	 * Must run after setContentView and before initChatMode, which switches these views on and off
	 * by chat mode; each view registered with this activity is handled in onClick.
	 */
	private void initViews() {
		rootLayout = (LinearLayoutView) this.findViewById(R.id.parent_layout_chat);
		keyboardLayout = (LinearLayout) this.findViewById(R.id.chat_paste_layout);
		rootLayout.setKeyBordStateListener(new ToolbarStateListener(this));
		noticeIcon = (ImageView) this.findViewById(R.id.chat_notice);
		backLayout = (LinearLayout) this.findViewById(R.id.img_back_layout_chat);
		groupBar = (RelativeLayout) this.findViewById(R.id.chatactivity_top);
		settingsIcon = (ImageView) this.findViewById(R.id.settings_icon);
		saveIcon = (ImageView) this.findViewById(R.id.save_icon_chat);
		memberIcon = (ImageView) this.findViewById(R.id.member_icon_chat);
		piecePaperIcon = (ImageView) this.findViewById(R.id.piece_paper_icon_chat);
		keyboardLayout = (LinearLayout) this.findViewById(R.id.chat_paste_layout);
		rightBracketButton = (Button) this.findViewById(R.id.right_bracket_button);
		leftBracketButton = (Button) this.findViewById(R.id.left_bracket_button);
		piecePaperBadge = (ImageView) this.findViewById(R.id.piece_paper_badge_icon);
		nameView = (TextView) this.findViewById(R.id.name_view_chat);
		// 背景图片
		backgroundView = (ImageView) this.findViewById(R.id.background_ic_chat);
		nameView.setText(toChatUserName);
		firstStartScTip = (ImageView) this.findViewById(R.id.first_open_sc);
		firstStartScTip.setOnClickListener(this);
		firstStartXztTip = (ImageView) this.findViewById(R.id.first_open_xzt);
		firstStartXztTip.setOnClickListener(this);
		selectTip = (ImageView) this.findViewById(R.id.select_msg_tip);
		selectTip.setOnClickListener(this);
		pasteIcon = (ImageView) this.findViewById(R.id.paste_icon_chat);
		pasteIcon.setOnClickListener(this);
		settingsIcon.setOnClickListener(this);
		saveIcon.setOnClickListener(this);
		memberIcon.setOnClickListener(this);
		rightBracketButton.setOnClickListener(this);
		leftBracketButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		piecePaperIcon.setOnClickListener(this);
		toolbarLayout = (RelativeLayout) this.findViewById(R.id.chat_title_bar);
		// 标题
		titleIcon = (ImageView) this.findViewById(R.id.title_icon_chat);
		titleView = (TextView) this.findViewById(R.id.title_view_chat);
		titleIcon.setOnClickListener(this);
		inputBar = (LinearLayout) this.findViewById(R.id.input_bar);
		resizeLayout = (ResizeLayout) this.findViewById(R.id.parent_layout);
		// 输入框
		inputEdit = (EditText) this.findViewById(R.id.edit_input);
		selectPicIcon = (ImageView) this.findViewById(R.id.select_pic_img);
		// 返回布局
		titleBackLayout = (LinearLayout) this.findViewById(R.id.title_back_layout);
		// 消息列表
		messageList = (ListView) this.findViewById(R.id.list);
		contentEdit = (PasteEditText) this.findViewById(R.id.et_sendmessage);
		sendButton = (Button) this.findViewById(R.id.btn_send);
		// 加载框
		loadingBar = (ProgressBar) this.findViewById(R.id.pb_load_more);
		resizeLayout.setOnClickListener(this);
		selectPicIcon.setOnClickListener(this);
		inputEdit.setOnClickListener(this);
		// 返回布局
		titleBackLayout.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		// The keyboard's editor action on the message box is routed to SendOnEditorActionListener
		// instead of onClick.
		contentEdit.setOnEditorActionListener(new SendOnEditorActionListener(this));
	}

	/**
	 * 初始化私信及群聊模块
	 */
	private void initChatMode() {
		instance = this;
		this.inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		// The keyboard stays hidden when the screen opens, even though the message box exists.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Private chat uses the plain toolbar and offers picture picking through pasteIcon.
		// loadMessages runs first so the conversation is fetched and topped up before the adapter
		// is built and scrolled to the end, and then the peer's user properties are requested.
		if (chatType == 1) {
			groupBar.setVisibility(View.GONE);
			toolbarLayout.setVisibility(View.VISIBLE);
			this.titleIcon.setImageResource(R.drawable.ic_navigationbar_showmsg);
			toChatId = this.getIntent().getStringExtra("toChatId");
			this.titleView.setText(toChatUserName);
			pasteIcon.setVisibility(View.VISIBLE);
			inputEdit.setVisibility(View.GONE);
			selectPicIcon.setVisibility(View.GONE);
			// 初始化Adapter
			loadMessages();
			initAdapter();
			this.getConverstationInfo(toChatId);
		} else if (chatType == 2) {
			// In a "pipiGroup" group the picture icon appears only on first run. A non-blank
			// notice is shown in inputEdit, otherwise the whole input bar is hidden. Group details
			// come from loadGroupInfo.
			if (chatSource.equals("pipiGroup")) {
				groupBar.setVisibility(View.GONE);
				toolbarLayout.setVisibility(View.VISIBLE);
				if (AppState.isFirstRun) {
					pasteIcon.setVisibility(View.VISIBLE);
				} else {
					pasteIcon.setVisibility(View.GONE);
				}
				this.titleIcon.setImageResource(R.drawable.pp_ic_navigationbar_problem_bg);
				if (StringUtils.isNotBlank(notice)) {
					inputBar.setVisibility(View.VISIBLE);
					inputEdit.setVisibility(View.VISIBLE);
					inputEdit.setText(notice);
					noticeIcon.setVisibility(View.VISIBLE);
				} else {
					inputBar.setVisibility(View.GONE);
				}
				this.loadGroupInfo();
			} else if (chatSource.equals("talkc")) {
				groupBar.setVisibility(View.VISIBLE);
				toolbarLayout.setVisibility(View.GONE);
				toChatId = this.getIntent().getStringExtra("toChatId");
				inputBar.setVisibility(View.VISIBLE);
				inputEdit.setText(script);
				inputEdit.setVisibility(View.VISIBLE);
				this.loadGroupTheme();
			} else {
				groupBar.setVisibility(View.GONE);
				toolbarLayout.setVisibility(View.VISIBLE);
				inputEdit.setVisibility(View.VISIBLE);
				this.titleIcon.setImageResource(R.drawable.ic_navigationbar_round);
				toChatId = this.getIntent().getStringExtra("toChatId");
				this.loadGroupTheme();
			}
			// 加载群组详细信息
			this.initGroupInfo();
			loadMessages();
			initAdapter();
		}
	}

	/**
	 * Fetches group details from ppgroup/info. initChatMode calls it, and so do onResume after an
	 * accepted agreement and a "refreshGroup" command; GroupInfoCallback handles the reply.
	 */
	private void loadGroupInfo() {
		// 1.初始化请求参数
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("groupId", toChatId + "");
		// 2.初始化请求URL
		AppState.uploadQueue.get(ApiUrls.groupApiHost + "ppgroup/info", params, new GroupInfoCallback(this));
	}

	/**
	 * 初始化Adapter
	 */
	private void initAdapter() {
		// The third ChatAdapter argument is 1 for "talkc" and 0 for every other source; the
		// adapter then gets the load-more scroll listener and a touch listener, and is scrolled to
		// the last message.
		if (chatSource.equals("talkc")) {
			chatAdapter = new ChatAdapter(this, isOwner, 1, userMap, this, toChatId, chatType, toChatId, this.toChatUserName,
					portrait);
		} else {
			chatAdapter = new ChatAdapter(this, isOwner, 0, userMap, this, toChatId, chatType, toChatId, this.toChatUserName,
					portrait);
		}
		messageList.setAdapter(chatAdapter);
		// 设置list滑动时的监听器
		messageList.setOnScrollListener(new LoadMoreScrollListener(this));
		this.chatAdapter.refreshSelectLast();
		messageList.setOnTouchListener(new TouchHideListener(this));
	}

	/**
	 * 隐藏键盘
	 */
	final void hideKeyboardIfShown() {
		// The whole softInputMode field is compared with STATE_HIDDEN, so adjust flags or the
		// ALWAYS_HIDDEN set in initChatMode still count as possibly shown; it does nothing when no
		// view has focus.
		if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& this.getCurrentFocus() != null) {
			this.inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 隐藏软件区
	 */
	private void hideSoftInput() {
		// 隐藏软件盘
		if (this.getCurrentFocus() != null) {
			((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 刷新adapter
	 */
	private void refreshAdapter() {
		// Does nothing before initAdapter has created the adapter; otherwise the refresh is posted
		// to the UI thread, so it can be requested from any thread.
		if (chatAdapter != null) {
			this.runOnUiThread(new RefreshListRunnable(this));
		}
	}

	private void refreshAdapterSelectLast() {
		if (chatAdapter != null) {
			this.runOnUiThread(new RefreshSelectLastRunnable(this));
		}
	}

	private void loadBackground() {
		// A bitmap left in AppState.cachedBitmap is used once and then cleared, so later calls
		// load the background URL through ImageLoader.
		if (AppState.cachedBitmap != null) {
			backgroundView.setImageBitmap(AppState.cachedBitmap);
			AppState.cachedBitmap = null;
		} else {
			ImageLoader.getInstance().displayImage(background, backgroundView, ImageOptions.plainPicOptions);
		}
	}

	/**
	 * "是" goes to ExitChatDialogListener and "否" goes to SkipCollectListener; both listeners
	 * receive this activity.
	 */
	private void showCollectDialog() {
		CustomDialogBuilder builder = new CustomDialogBuilder(this);
		builder.setMessage("是否收藏该群?");
		builder.setPositiveButton("是", new ExitChatDialogListener(this));
		builder.setNegativeButton("否", new SkipCollectListener(this));
		builder.create().show();
	}

	/**
	 * The exit work runs on a new thread, and the screen finishes straight away without waiting
	 * for it.
	 */
	final void exitGroup() {
		Thread thread = new Thread(new ExitGroupRunnable2(this));
		thread.start();
		finish();
	}

	/**
	 * Asks the server, at contactsGroupCheckUrl + chatSource, whether this group is saved;
	 * CollectStatusHandler receives the reply.
	 */
	private void loadGroupTheme() {
		// 1.初始化请求参数
		RequestParams params = new RequestParams();
		params.put("uid", "" + AppState.userId);
		params.put("atoken", "" + AppState.userToken);
		params.put("deviceId", "" + AppState.deviceId);
		params.put("groupId", "" + this.toChatId);
		params.put("groupName", "" + AppState.userId);
		params.put("themeId", "" + this.themeId);
		// 2.初始化请求URL
		String apiUrl;
		apiUrl = ApiUrls.contactsGroupCheckUrl + this.chatSource;
		AppState.uploadQueue.post(apiUrl, params, new CollectStatusHandler(this));
	}

	private void showChatOptions() {
		// The dialog's title action toggles the block on toChatId, its OK action clears the chat
		// history, and cancel only dismisses it.
		ChatDialog dialog = new ChatDialog(this, R.style.alert_dialog_style, "屏蔽此人消息", "清空聊天记录", "取消", toChatId, true) {
			@Override
			public void baseDialogCancle() {
				super.baseDialogCancle();
				this.dismiss();
			}

			@Override
			public void baseDialogOk() {
				super.baseDialogOk();
				this.dismiss();
				// Deletes the SDK conversation for toChatId and then tells the adapter its data
				// changed.
				EMChatManager.getInstance().deleteConversation(toChatId);
				chatAdapter.notifyDataSetChanged();
			}

			@Override
			public void baseTitle() {
				super.baseTitle();
				this.dismiss();
				// The blacklist is re-read right before acting, so the toggle follows the SDK's
				// current state: blackState 1 removes the block and 0 adds it. On EaseMobException
				// only a failure toast is shown.
				loadBlackList();
				if (blackState == 1) {
					try {
						EMContactManager.getInstance().deleteUserFromBlackList(toChatId);
						ToastHelper.showBasicToast("取消屏蔽成功", toast, HXChatActivity.this);
					} catch (EaseMobException e) {
						ToastHelper.showBasicToast("取消屏蔽失败", toast, HXChatActivity.this);
						e.printStackTrace();
					}
				} else {
					try {
						EMContactManager.getInstance().addUserToBlackList(toChatId, true);
						ToastHelper.showBasicToast("屏蔽成功", toast, HXChatActivity.this);
					} catch (EaseMobException e) {
						ToastHelper.showBasicToast("屏蔽失败", toast, HXChatActivity.this);
						e.printStackTrace();
					}
				}
			}
		};
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dialog.show();
	}

	/**
	 * Scans the whole list without stopping early. For example, with ["a","b"] and toChatId "b",
	 * blackState ends as 1; a null or empty list gives 0.
	 */
	final void loadBlackList() {
		blackList = EMContactManager.getInstance().getBlackListUsernames();
		if (CollectionUtils.isNotEmpty(blackList)) {
			blackState = 0;
			for (int i = 0; i < blackList.size(); i++) {
				if (blackList.get(i).equals(toChatId)) {
					blackState = 1;
				}
			}
		} else {
			blackState = 0;
		}
	}

	public void PiecePaperGroup(String sender, int type) {
		// Shows the piece-paper choice dialog at the bottom of the screen; its window is widened
		// to the full screen width after show().
		PieceChooseDialog dialog = new PieceChooseDialog(this, sender, R.style.alert_dialog_style, type, this.role, this.roleName,
				this.sex, this.toChatUserName, this.toChatId, this.isOwner);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
		dialog.getWindow().setLayout(ScreenConfig.screenSize.width, LayoutParams.WRAP_CONTENT);
	}

	protected void initGroupInfo() {
		// Reads the group from the SDK's local store. When it is null, the title, saveIcon and
		// isOwner are left unchanged. The change listener is registered either way, and onDestroy
		// removes it.
		group = EMChatManager.getInstance().getGroup(toChatId);
		if (group != null) {
			titleView.setText(group.getGroupName());
			// 如果是群主就不显示存储图标
			if (group.getOwner().equals(AppState.userId + "")) {
				saveIcon.setVisibility(View.GONE);
				isOwner = true;
			} else {
				saveIcon.setVisibility(View.VISIBLE);
				isOwner = false;
			}
		}
		// 注册群变动监听
		groupListener = new GroupChangeListener(this);
		EMChatManager.getInstance().addGroupChangeListener(groupListener);
	}

	/**
	 * Requires chatType 1 or 2 and a set toChatId. Opening marks the whole conversation as read.
	 */
	protected void loadMessages() {
		if (chatType == 1) {
			conversation = EMChatManager.getInstance().getConversationByType(toChatId, EMConversationType.Chat);
		} else if (chatType == 2) {
			conversation = EMChatManager.getInstance().getConversationByType(toChatId, EMConversationType.GroupChat);
		}
		// 把此会话的未读数置为0
		conversation.markAllMessagesAsRead();
		// 已加载的消息不足一页时，从数据库多加载一些
		final List<EMMessage> messages = conversation.getAllMessages();
		int msgCount = messages != null ? messages.size() : 0;
		// Example: with 5 messages in memory, 100 in total and a page size of 20, 20 older
		// messages are loaded from before the first in-memory one; with 20 already in memory
		// nothing is loaded.
		if (msgCount < conversation.getAllMsgCount() && msgCount < pageSize) {
			String msgId = null;
			if (messages != null && messages.size() > 0) {
				// The oldest loaded message is the anchor for older history; when nothing is
				// loaded the id stays null.
				msgId = messages.get(0).getMsgId();
			}
			if (chatType == 1) {
				conversation.loadMoreMsgFromDB(msgId, pageSize);
			} else {
				conversation.loadMoreGroupMsgFromDB(msgId, pageSize);
			}
		}
	}

	/**
	 * 滚动到最后一条消息
	 * 
	 * @param view
	 */
	public void editClick(View view) {
		// On an empty list getCount() - 1 is -1.
		messageList.setSelection(messageList.getCount() - 1);
	}

	/**
	 * Asks the user-property endpoint about the peer, with toChatId sent as "usernames";
	 * UserPropertyCallback receives the reply.
	 */
	public void getConverstationInfo(String toChatId) {
		// 1.初始化请求参数
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("usernames", toChatId);
		// 2.初始化请求URL
		AppState.uploadQueue.get("http://user.app.example/easemob/user/property", params,
				new UserPropertyCallback(this));

	}

	public ListView getListView() {
		return messageList;
	}

	/**
	 * Returns the conversation id toChatId, which onEvent compares with each message's
	 * conversation.
	 */
	public String getToChatUsername() {
		return toChatId;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without data while AppState.isFeedDirty is set clears the background field,
		// redraws the view from it and resets the flag.
		if (data == null && AppState.isFeedDirty) {
			AppState.isFeedDirty = false;
			background = "";
			ImageLoader.getInstance().displayImage(background, backgroundView, ImageOptions.plainPicOptions);
		}
		if (data != null) {
			AppState.isFeedDirty = false;
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
			// The branch is chosen by the result code the sub-screen set, not by the request code:
			// 61 brings an image path in "uri", 20 refreshes the profile fields and background,
			// and 2 and 3 also post a display notice.
			switch (resultCode) {
			case 61:
				String imgPath = data.getStringExtra("uri");
				if (imgPath != null) {
					onImagePicked(imgPath);
				}
				break;
			case 20:
				loadExtras(data);
				loadBackground();
				break;
			// Adds a local "display" command of type "story" with the new script as content; it
			// goes into the conversation the same way onEvent stores an incoming story notice.
			case 2:
				loadExtras(data);
				this.inputEdit.setText(script);
				message.setChatType(ChatType.GroupChat);
				CmdMessageBody storyCmdBody = new CmdMessageBody("display");
				message.setAttribute("type", "story");
				message.setAttribute("groupname", this.groupName + "");
				message.setAttribute("gorupurl", this.groupUrl + "");
				message.setAttribute("content", this.script);
				message.addBody(storyCmdBody);
				conversation.addMessage(message);
				this.refreshAdapterSelectLast();
				this.loadBackground();

				break;
			// Same as the story case, but of type "groupName" with toChatUserName, which
			// loadExtras has just refreshed, as the content.
			case 3:
				loadExtras(data);
				this.inputEdit.setText(script);
				message.setChatType(ChatType.GroupChat);
				CmdMessageBody nameCmdBody = new CmdMessageBody("display");
				message.setAttribute("type", "groupName");
				message.setAttribute("groupname", this.groupName + "");
				message.setAttribute("gorupurl", this.groupUrl + "");
				message.setAttribute("content", this.toChatUserName + "");
				message.addBody(nameCmdBody);
				conversation.addMessage(message);

				this.refreshAdapterSelectLast();
				this.loadBackground();

				break;
			default:
				break;
			}
		}
		// Checked apart from the switch: a picture picked through selectPicFromLocal (request 60)
		// is resolved to a path and opened in ImageActivty with request 61.
		if (data != null && requestCode == 60) {// 发送照片
			final Uri selectedImage = data.getData();
			intent = new Intent(this, ImageActivty.class);
			intent.putExtra("uri", getPathFromUri(selectedImage));
			startActivityForResult(intent, 61);
		}
	}

	@Override
	public void onClick(View v) {
		// A preferences editor is made for every click, though only the tip cases write through
		// it.
		SharedPreferences.Editor editor = prefs.edit();
		switch (v.getId()) {
		case R.id.select_msg_tip:
			editor.putBoolean("firststartxzt", false);
			editor.commit();
			selectTip.setVisibility(View.GONE);
			break;
		case R.id.first_open_xzt:
			editor.putBoolean("firststartxzt", false);
			editor.commit();
			firstStartXztTip.setVisibility(View.GONE);
			break;
		case R.id.first_open_sc:
			editor.putBoolean("firststartsc", false);
			editor.commit();
			firstStartScTip.setVisibility(View.GONE);
			// First-run tips come in sequence: closing the save tip in a "talkc" group shows the
			// next tip.
			if (this.chatSource.equals("talkc")) {
				firstStartXztTip.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.paste_icon_chat:
			this.selectPicFromLocal();
			break;
		case R.id.right_bracket_button:
			// Inserts the bracket at the start of the current selection in the message box.
			int cursorLocation2 = contentEdit.getSelectionStart();
			Editable content2 = contentEdit.getText();
			content2.insert(cursorLocation2, "】");
			break;
		case R.id.left_bracket_button:
			int cursorLocation3 = contentEdit.getSelectionStart();
			Editable content3 = contentEdit.getText();
			content3.insert(cursorLocation3, "【");
			break;
		case R.id.title_icon_chat:
			if (chatType == 2) {
				intent = new Intent(this, BasicGroupInfoActivity.class);
				intent.putExtra("chatId", toChatId);
				startActivity(intent);
			} else {
				showChatOptions();
			}
			break;
		case R.id.edit_input:
			hideSoftInput();
			if (chatSource.equals("talkc") || chatSource.equals("pipiGroup")) {
				// The runnable is posted to inputEdit, so it runs after the keyboard-hiding
				// request and the current layout pass.
				inputEdit.post(new TitleLayoutRunnable(this));
			}
			break;
		case R.id.img_back_layout_chat:
			// A saved group finishes at once. Otherwise a non-owner is asked whether to save it,
			// and an owner stays on the screen.
			if (isCollected) {
				finish();
				break;
			}
			if (!isOwner) {
				this.showCollectDialog();
			}
			break;
		case R.id.save_icon_chat:
			this.saveCosplay(2);
			break;
		case R.id.piece_paper_icon_chat:
			// Clears the shared flag that onCreate reads to show the piece-paper badge, so the
			// badge stays hidden on later visits.
			AppState.isRefreshing = false;
			piecePaperBadge.setVisibility(View.GONE);
			intent = new Intent(this, PiecePaperGroupActivity.class);
			startActivityForResult(intent, 40);
			break;
		case R.id.member_icon_chat:
			MobclickAgent.onEvent(this.getApplicationContext(), "Textcosplay_member");
			// Opening the member list needs a network; without one only a toast is shown.
			if (AppUtil.isNetWork(this)) {
				intent = new Intent(this, YucGroupMemberActivity.class);
				intent.putExtra("groupId", toChatId);
				intent.putExtra("maxUsers", maxUsers);
				intent.putExtra("toChatUserName", toChatUserName);
				intent.putExtra("groupno", this.groupNo);
				intent.putExtra("role", role);
				intent.putExtra("rolename", roleName);
				intent.putExtra("sex", sex);
				startActivity(intent);
			} else {
				ToastHelper.nowifiToast(toast, this);
			}
			break;
		case R.id.settings_icon:
			// Sends everything the settings screen may edit. Its answer comes back through
			// onActivityResult, where result codes 20, 2 and 3 reload these fields with
			// loadExtras.
			intent = new Intent(this, GroupsSetActivity.class);
			intent.putExtra("isOwner", this.isOwner);
			// 群Id
			intent.putExtra("groupId", this.toChatId);
			// 群宣言
			intent.putExtra("groupscript", this.script);
			// 群名称
			intent.putExtra("name", this.toChatUserName);
			// 群主题
			intent.putExtra("themeId", themeId);
			// 自己的角色名
			intent.putExtra("role", roleName);
			// 自己角色id
			intent.putExtra("juse", this.role);
			// 群开放状态
			intent.putExtra("open", openState);
			// 自己性别
			intent.putExtra("sex", sex);
			intent.putExtra("maxUsers", maxUsers);
			intent.putExtra("groupname", this.groupName);
			intent.putExtra("groupurl", this.groupUrl);
			// 群编号
			intent.putExtra("groupno", this.groupNo);
			// 主题名称
			intent.putExtra("themeName", this.themeName);
			intent.putExtra("roleList", this.roleList);
			intent.putExtra("sentence", this.sentence);
			// 自己头像
			intent.putExtra("portrait", this.portrait);
			intent.putExtra("background", this.background);
			intent.putExtra("roleId", this.roleId);
			startActivityForResult(intent, 20);
			break;
		case R.id.title_back_layout:
			finish();
			break;
		case R.id.btn_send:
			sendTextMessage(contentEdit.getText().toString());
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen is registered with ActivityCollector before its content view is set.
		ActivityCollector.getInstance().addActivity(this);
		this.setContentView(R.layout.activity_chat);
		// 获取上一个界面传过来的值
		intent = getIntent();
		allGroup = intent.getBooleanExtra("allgroup", false);
		themeId = intent.getIntExtra("themeId", 0);
		// 自己的性别
		sex = intent.getIntExtra("sex", 0);
		// 开放状态
		openState = intent.getIntExtra("open", 0);
		// 群码
		groupNo = intent.getStringExtra("groupno");
		// 角色列表
		roleList = intent.getStringExtra("roleList");
		// 群公告
		notice = intent.getStringExtra("notice");
		// 主题名称
		themeName = intent.getStringExtra("themeName");
		chatType = intent.getIntExtra("chatType", 1);
		// 房间name
		toChatUserName = intent.getStringExtra("toChatUserName");
		// 房间id
		toChatId = intent.getStringExtra("toChatId");
		// 群名称
		groupName = intent.getStringExtra("groupName");
		// 自己的角色码
		role = intent.getStringExtra("role");
		roleId = intent.getIntExtra("roleId", 0);
		// 自己的角色名
		roleName = intent.getStringExtra("rolename");
		// 群偶像
		groupUrl = intent.getStringExtra("groupurl");
		// 自己的头像
		portrait = intent.getStringExtra("portrait");
		sentence = intent.getStringExtra("sentence");
		background = intent.getStringExtra("background");
		// 用来标注是啥群，是pipigroup，还是contactsgroup
		chatSource = StringUtils.defaultIfBlank(intent.getStringExtra("from"), "other");
		screenChatSource = chatSource;
		script = intent.getStringExtra("script");
		// 房间最大人数
		maxUsers = intent.getIntExtra("maxUsers", 0);
		dbHelper = AppDatabaseHelper.getHelper(this);
		// The database helper and HxUser DAO are set up here; onDestroy releases the ORMLite
		// helper.
		hxUserDao = dbHelper.getHxUserDao();
		// 初始化界面
		initViews();
		// 初始化聊天模块
		initChatMode();
		prefs = this.getSharedPreferences("user_info", MODE_PRIVATE);
		// The guide dialog appears once, on the first opening of a "talkc" group; the flag is
		// saved before the dialog is shown.
		if (chatType == 2 && chatSource.equals("talkc")) {
			if (prefs.getBoolean("firststart", true)) {
				// 这里做去入口提示
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("firststart", false);
				editor.commit();
				showGuideDialog();
			}
		}
		if (AppState.isRefreshing) {
			piecePaperBadge.setVisibility(View.VISIBLE);
		} else {
			piecePaperBadge.setVisibility(View.GONE);
		}
		// 加载群聊背景图片。有可能没有背景图
		if (StringUtils.isNotBlank(background)) {
			HuapipiApplication.imageLoader.displayImage(background, backgroundView, ImageOptions.plainPicOptions);
		} else {
			backgroundView.setBackgroundColor(this.getResources().getColor(R.color.main_background_color));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static handle and removes the group listener from the SDK so the SDK does not
		// keep calling a destroyed screen.
		instance = null;
		if (groupListener != null) {
			EMChatManager.getInstance().removeGroupChangeListener(groupListener);
		}
		OpenHelperManager.releaseHelper();
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		EMMessage message = null;
		// message stays null when the event data is not an EMMessage.
		if (event.getData() instanceof EMMessage) {
			message = (EMMessage) event.getData();
		}

		switch (event.getEvent()) {
		case EventNewMessage:
			// 消息所属会话
			String username = null;
			// 群聊消息
			if (message.getChatType() == ChatType.GroupChat || message.getChatType() == ChatType.ChatRoom) {
				username = message.getTo();
			} else {
				username = message.getFrom();
			}
			// Messages for this conversation refresh the list; any other conversation goes to the
			// app notifier.
			if (username.equals(getToChatUsername())) {
				chatAdapter.refresh();
			} else {
				ChatNotifierManager.getInstance().getNotifier().onNewMsg(message);
			}
			break;
		case EventNewCMDMessage:
			String cmdUserName = null;
			// Command messages are handled only in group chats.
			if (chatType != 2) {
				return;
			}
			CmdMessageBody cmdBody = (CmdMessageBody) message.getBody();
			String action = cmdBody.action;
			if (message.getChatType() == ChatType.GroupChat || message.getChatType() == ChatType.ChatRoom) {
				cmdUserName = message.getTo();
			} else {
				cmdUserName = message.getFrom();
			}
			if (action.equals("display")) {
				if (cmdUserName.equals(this.getToChatUsername())) {
					String type = message.getStringAttribute("type", "other");
					String content = message.getStringAttribute("content", "other");
					// Only these four types are stored in the conversation. For example, a "join"
					// notice is stored, while an unknown type is not stored but still reaches
					// TitleTextRunnable and the list refresh.
					if (type.equals("story") || type.equals("join") || type.equals("groupName") || type.equals("ppgroup")) {
						conversation.addMessage(message);
					}
					this.runOnUiThread(new TitleTextRunnable(this, type, content));
					this.refreshAdapterSelectLast();
				} else {
					ChatNotifierManager.getInstance().getNotifier().onNewMsg(message);
				}
			} else if (action.equals("scrip")) {
				// A "scrip" command counts only for this group with type "name"; anything else is
				// dropped without any notification.
				String type = message.getStringAttribute("type", "other");
				if (cmdUserName.equals(this.getToChatUsername()) && type.equals("name")) {
					conversation.addMessage(message);
					this.runOnUiThread(new ShowViewRunnable(this));
					this.refreshAdapterSelectLast();
				}
			} else if (action.equals("background")) {
				if (cmdUserName.equals(this.getToChatUsername())) {
					conversation.addMessage(message);
					// The new background URL replaces the field, and DisplayAvatarRunnable applies
					// it on the UI thread; content defaults to "other" when absent.
					background = message.getStringAttribute("content", "other");
					this.runOnUiThread(new DisplayAvatarRunnable(this));
				}
			} else if (action.equals("refreshGroup")) {
				if (cmdUserName.equals(this.getToChatUsername())) {
					this.loadGroupInfo();
				}
			}
			break;
		// Read receipts, delivery receipts and offline batches only redraw the list.
		case EventReadAck: // 消息被已读
			refreshAdapter();
			break;
		case EventDeliveryAck: // 消息送达客户端
			refreshAdapter();
			break;
		case EventOfflineMessage:
			// 离线消息
			refreshAdapter();
			break;
		default:
			break;
		}
	}

	/**
	 * Created in the constructor together with the handler.
	 */
	DialogInterface.OnKeyListener keyListener;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isPressed = false;
		// 按下返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In a group, a saved group finishes. A "talkc" group asks a non-owner whether to save
			// it and keeps an owner on the screen, and other groups finish. Private chats always
			// finish. The back key is consumed in every case.
			if (chatType == 2) {
				if (isCollected) {
					finish();
					return true;
				}
				if (chatSource.equals("talkc")) {
					if (!isOwner) {
						this.showCollectDialog();
					}
				} else {
					finish();
				}
			} else {
				finish();
			}
			isPressed = true;
		} else {
			isPressed = super.onKeyDown(keyCode, event);
		}
		return isPressed;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// 不是当前会话时重新打开聊天页面
		String username = intent.getStringExtra("userId");
		// An intent whose "userId" extra differs from toChatId, or is missing, finishes this
		// screen and restarts it with the new intent; a matching one only gets the default
		// handling.
		if (toChatId.equals(username))
			super.onNewIntent(intent);
		else {
			finish();
			startActivity(intent);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HXChatActivity");
		TCAgent.onPageEnd(this, "HXChatActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onPageStart(this, "HXChatActivity");
		MobclickAgent.onPageStart("HXChatActivity");
		// Restores this screen's own source into the shared static value before anything reads it.
		chatSource = screenChatSource;
		if (chatAdapter != null) {
			chatAdapter.refresh();
		}
		// After an accepted agreement, group info is reloaded once and the flag is reset.
		if (AppState.isAgreementAccepted) {
			this.loadGroupInfo();
			AppState.isAgreementAccepted = false;
		}
		((ActivityStackManager) ActivityStackManager.getInstance()).pushActivity(this);
		// Registration lasts until onStop unregisters it, so events only arrive from resume until
		// stop.
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage,
						EMNotifierEvent.Event.EventDeliveryAck, EMNotifierEvent.Event.EventReadAck,
						EMNotifierEvent.Event.EventNewCMDMessage });
	}

	@Override
	protected void onStop() {
		EMChatManager.getInstance().unregisterEventListener(this);
		((ActivityStackManager) ActivityStackManager.getInstance()).popActivity(this);
		super.onStop();
	}

	public void removeUserFromGroup(final String nickName) {
		// Shows the DiscouragingDialog for this group and the given nickname at the bottom,
		// widened to the screen width after show().
		DiscouragingDialog dialog = new DiscouragingDialog(this, toChatId, nickName, R.style.alert_dialog_style);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
		dialog.getWindow().setLayout(ScreenConfig.screenSize.width, LayoutParams.WRAP_CONTENT);
	}

	public void resendMessage(int position) {
		// Resets the message at the given position to the CREATE status, then redraws the list at
		// the shared seekPosition.
		conversation.getMessage(position).status = Status.CREATE;
		chatAdapter.refreshSeekTo(seekPosition);
	}

	public void selectPicFromLocal() {
		Intent intent;
		// Below API 19 the generic content picker filtered to images is used; from 19 on, the
		// gallery picker for external images is used. Both answer with request code 60.
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, 60);
	}

	public void setModeKeyboard(View view) {
		// Hides the given view and focuses the message box; the send button appears only when the
		// box already holds text.
		view.setVisibility(View.GONE);
		contentEdit.requestFocus();
		if (TextUtils.isEmpty(contentEdit.getText())) {
			sendButton.setVisibility(View.GONE);
		} else {
			sendButton.setVisibility(View.VISIBLE);
		}
	}

}
