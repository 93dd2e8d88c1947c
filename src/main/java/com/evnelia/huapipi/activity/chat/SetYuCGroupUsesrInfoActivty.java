/*
 * Lets a user set up their identity in a group chat across the pages of a ViewFlipper: a name, a
 * round portrait, a sentence and a role picked from a list the server returns for the group.
 * onCreate copies the launch extras into fields, wires the views and requests the role list, and
 * onClick then moves between pages and sends the profile or role change with HTTP posts. Portraits
 * come from the gallery (request 4) or the camera (request 2) and always pass through
 * CropUserActivity (request 8), whose returned path drives both the preview and the later upload.
 * Leaving by the back key or the header back control runs finishAndExit, which makes a non-owner
 * quit the group before the activity closes. Response handlers, listeners and tasks are built with
 * this activity as their argument, so they share its fields.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.BasePageActivity;
import com.evnelia.huapipi.activity.CropUserActivity;
import com.evnelia.huapipi.adapter.RoleSimpleAdapter;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.dialog.SetYuCGroupDialog;
import com.evnelia.huapipi.model.RoleInfo;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.BitmapUtils;
import com.evnelia.huapipi.util.LoadingDialog;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Type;
import com.easemob.exceptions.EaseMobException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SetYuCGroupUsesrInfoActivty extends BasePageActivity implements View.OnClickListener {
	private TextView changeGroupView;
	private ViewFlipper viewFlipper;
	private LinearLayout prevLayout;
	private LinearLayout nextLayout;
	private LinearLayout backLayout;
	private Animation prevInAnim;
	private Animation prevOutAnim;
	private Animation nextInAnim;
	private Animation nextOutAnim;
	private TextView chatNameView;
	EditText nameEdit;
	ImageView headerImage;
	TextView nameLabel;
	private TextView roleConfirmButton;
	TextView roleHintView;
	LinearLayout saveRoleLayout;
	EditText sentenceInput;
	TextView wordCountView;
	private TextView scriptView;
	ListView userListView;
	List<RoleInfo> items;
	private SharedPreferences prefs;
	String chatUserName;
	String chatId;
	String role;
	Integer openState;
	int maxUsers;
	String groupNo;
	String themeName;
	String groupName;
	String groupUrl;
	int sex;
	/**
	 * Snapshot of roleId taken when the role confirm button is pressed, sent as befRoleId so the
	 * server gets both the old and the new role.
	 */
	private int prevRoleId;
	String roleList;
	int roleId;
	String script;
	RoleSimpleAdapter adapter;
	Intent intent;
	/**
	 * The three talk settings are read once in onCreate from the user_info preferences and are
	 * empty strings when absent.
	 */
	String talkSpace;
	String talkKey;
	String talkDomain;
	/**
	 * Read from the "time" preference and 0 when it was never stored.
	 */
	long lastTime = 0;
	// Failed portrait uploads in a row (PortraitUploadTask).
	int flag;
	int themeId;
	private boolean isOwner;
	String trait;
	String pickedImagePath;
	String sentence;
	String portraitUrl;
	String backgroundUrl;
	private ImageView portraitView;
	private ImageView hintView;
	Toast noWifiToast;
	Toast toast;
	/**
	 * Camera photos go to <external storage>/My_weixin/images/screenshots; these paths are
	 * computed once, when the class loads.
	 */
	public static final File externalStorageDir = Environment
			.getExternalStorageDirectory();
	public static final File appDir = new File(externalStorageDir,
			"My_weixin");
	public static final File screenshotDir = new File(appDir,
			"images/screenshots");
	/**
	 * Taken from the "sqsta" extra; 1 hides both the change-group header text and the top hint.
	 */
	private int sqState = 0;
	/**
	 * Uses the view's application window token and does nothing unless the input method manager
	 * reports itself active.
	 */
	public static void HideKeyboard(View v) {
		InputMethodManager imm = ((InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE));
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
	}

	/**
	 * Holds the name of the last camera capture so the request 2 result can rebuild the same file;
	 * being static, it is shared by every instance of the activity.
	 */
	static String photoFileName = "";

	/**
	 * 通过URI获取文件路径
	 */
	private String getPathFromUri(Uri uri) {
		// Reads the MediaStore DATA column for the URI. If anything throws, such as an empty
		// cursor making getString fail after moveToFirst, it falls back to the URI text minus its
		// first five characters, the length of "file:".
		String result;
		try {
			String[] proj = { MediaColumns.DATA };
			Cursor cursor = managedQuery(uri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
			cursor.moveToFirst();
			result = cursor.getString(column_index);
			return result;

		} catch (Exception e) {
			result = uri.toString().substring(5);
		}
		return result;
	}

	// 隐藏软键盘
	private void hideKeyboardFrom(IBinder token) {
		if (null != token) {
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 请求将成员退出群组
	 */
	private void postGroupMemberRequest(String groupId, String tuid) {
		// Posts the caller's uid, token and device with the target member tuid to the quit
		// endpoint. finishAndExit passes the user's own id, so the user removes themselves from
		// the group.
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("atoken", AppState.userToken);
		params.put("deviceId", AppState.deviceId);// 设备号
		params.put("tuid", tuid);
		params.put("groupId", groupId);
		AppState.httpClient.post(ApiUrls.groupQuitUrl, params,
				new DeleteGroupResponseHandler(this, groupId));
	}

	// 判断触摸点是否在输入框外部
	private boolean isTouchOutsideEditText(View v, MotionEvent event) {
		if ((v != null) && (v instanceof EditText)) {
			// The bounds are strict: with left 20 and width 100, x = 50 counts as inside, while x
			// = 20 or x = 120 counts as outside and will hide the keyboard.
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 保留原始EditText的点击事件
				return false;
			} else {
				// 点击在输入框外部
				return true;
			}
		}
		return false;
	}

	/**
	 * Binds the views and makes this activity their click listener. It must run after
	 * setContentView and after chatUserName, script and sqState are read, because it fills texts
	 * and visibilities from them.
	 */
	private void initScreenSize() {
		backLayout = (LinearLayout) findViewById(R.id.set_yuc_group_age_prev_layout);
		viewFlipper = (ViewFlipper) findViewById(R.id.set_yuc_group_vf);
		nextLayout = (LinearLayout) findViewById(R.id.set_yuc_group_info_next_layout);
		chatNameView = (TextView) findViewById(R.id.common_header_title);
		nextLayout.setOnClickListener(this);
		saveRoleLayout = (LinearLayout) findViewById(R.id.set_yuc_group_save_role_layout);
		saveRoleLayout.setOnClickListener(this);
		prevLayout = (LinearLayout) findViewById(R.id.set_yuc_group_role_prev_layout);
		prevLayout.setOnClickListener(this);
		roleHintView = (TextView) findViewById(R.id.set_yuc_group_role_hint);
		roleHintView.setOnClickListener(this);
		roleConfirmButton = (TextView) findViewById(R.id.set_yuc_group_role_confirm);
		roleConfirmButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		scriptView = (TextView) findViewById(R.id.set_yuc_group_role_script);
		chatNameView.setText(chatUserName);
		scriptView.setText(script);
		userListView = (ListView) findViewById(R.id.set_yuc_group_role_listview);
		nameLabel = (TextView) findViewById(R.id.set_yuc_group_user_info_name_label);
		headerImage = (ImageView) findViewById(R.id.set_yuc_group_user_info_head_image);
		nameEdit = (EditText) findViewById(R.id.set_yuc_group_user_info_name);
		nameEdit.addTextChangedListener(new TextColorWatcher(this));
		changeGroupView = (TextView) findViewById(R.id.common_header_right_text);
		changeGroupView.setText("换群");
		changeGroupView.setTextColor(getResources().getColor(R.color.black));
		changeGroupView
				.setOnClickListener(this);
		hintView = (ImageView) findViewById(R.id.yuc_init_whole_top_hint);
		hintView.setOnClickListener(this);
		
		if (sqState == 1) {
			changeGroupView.setVisibility(View.GONE);
			hintView.setVisibility(View.GONE);
		}
	}

	int joinIndex = 0;
	/**
	 * Builds a group CMD message with the action "display", addressed to chatId, with the
	 * attributes type "join", content, groupname and gorupurl. Appending "" turns a null group
	 * name or URL into the text "null". A send failure is only printed.
	 */
	final void sendJoinCmdMessage(String content) {

		EMMessage cmdMsg = EMMessage.createSendMessage(Type.CMD);
		cmdMsg.setChatType(ChatType.GroupChat);
		CmdMessageBody cmdBody = new CmdMessageBody("display");
		cmdMsg.setReceipt(chatId);
		cmdMsg.setAttribute("type", "join");
		cmdMsg.setAttribute("content", content);
		cmdMsg.setAttribute("groupname", groupName + "");
		cmdMsg.setAttribute("gorupurl", groupUrl + "");
		cmdMsg.addBody(cmdBody);
		try {
			EMChatManager.getInstance().sendMessage(cmdMsg);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The flipper methods use these fields, so this must run before any page change. The prev pair
	 * is used for going back and the next pair for going forward.
	 */
	private void loadAnimations() {
		prevInAnim = AnimationUtils.loadAnimation(this, R.anim.a_usr1);
		prevOutAnim = AnimationUtils.loadAnimation(this, R.anim.a_usr2);
		nextInAnim = AnimationUtils.loadAnimation(this, R.anim.a_usr3);
		nextOutAnim = AnimationUtils.loadAnimation(this, R.anim.a_usr4);
	}

	Handler handler = new UiHandler(this);

	/**
	 * ExitSetGroupTask runs on a new plain thread, off the UI thread.
	 */
	private void startBackgroundTask() {
		new Thread(new ExitSetGroupTask(this)).start();
	}

	/**
	 * An owner just closes the screen. Anyone else first posts a quit request for their own id and
	 * starts the exit task. Both are asynchronous, so finish does not wait for them.
	 */
	private void finishAndExit() {
		if (isOwner) {
			finish();
		} else {
			postGroupMemberRequest(chatId, AppState.userId + "");
			startBackgroundTask();
			finish();
		}
	}

	/**
	 * Requests the group's role list with a GET. The loading dialog is shown only when one is not
	 * already up, so repeated reloads do not stack dialogs.
	 */
	private void loadGroupInfo() {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("groupId", chatId + "");
		if (!LoadingDialog.isShowing()) {
			LoadingDialog.show(this, true, false);
		}
		AppState.httpClient.get(ApiUrls.groupRoleListUrl, params, new MembersResponseHandler(
				this));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Acts only on ACTION_DOWN and only when the touch falls outside the focused EditText. The
		// event still goes to super, so the tap itself works as normal.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutsideEditText(v, ev)) {
				hideKeyboardFrom(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public String getName() {
		return "SetYuCGroupUsesrInfoActivty";
	}

	AdapterView.OnItemClickListener itemClickListener = new MemberItemClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery (4) and camera (2) results both store the source path in AppState.selectedTag
		// and open CropUserActivity with type 8. A resultCode of 0 (RESULT_CANCELED) is ignored.
		// The crop result is recognised by resultCode 8, not by requestCode, and carries a "path"
		// extra.
		if (requestCode == 4 && resultCode != 0) {
			intent = new Intent(SetYuCGroupUsesrInfoActivty.this,
					CropUserActivity.class);
			intent.putExtra("from", "setyuc");
			intent.putExtra("type", 8);
			AppState.selectedTag = getPathFromUri(data.getData());
			startActivityForResult(intent, 8);
		} else if (requestCode == 2 && resultCode != 0) {
			File file2 = new File(screenshotDir, photoFileName);
			Intent intent2 = new Intent(this, CropUserActivity.class);
			intent2.putExtra("from", "setyuc");
			AppState.selectedTag = file2.getAbsolutePath();
			intent2.putExtra("type", 8);
			startActivityForResult(intent2, 8);
		} else if (resultCode == 8 && data != null) {
			// A non-blank pickedImagePath later makes the submit click upload the portrait before
			// sending the name.
			pickedImagePath = data.getStringExtra("path");
			if (!TextUtils.isEmpty(pickedImagePath)) {
				Bitmap bitmap = BitmapFactory
						.decodeFile(pickedImagePath);
				// If decoding fails, the preview stays as it was, but pickedImagePath remains set.
				if (bitmap != null) {
					Bitmap bitmap2 = BitmapUtils.makeRoundCorner(bitmap);
					portraitView.setImageBitmap(bitmap2);
				}
			}
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_yuc_group_age_prev_layout:
			finishAndExit();
			break;
		case R.id.set_yuc_group_info_next_layout:
			showNextPage();
			break;
		case R.id.set_yuc_group_save_role_layout:
			// Saving a role change is refused while role is blank or whitespace.
			if (StringUtils.isNotBlank(role)) {
				submitRoleChange();
			} else {
				ToastHelper.Toastn(SetYuCGroupUsesrInfoActivty.this, "身份不能为空啊大大！");
			}
			break;
		case R.id.set_yuc_group_role_prev_layout:
			showPreviousPage();
			break;
		case R.id.set_yuc_group_role_hint:
			// Submits the profile. Each rejection path (no network, blank name) dismisses the
			// loading dialog before showing its toast. Otherwise the portrait upload task runs
			// when an image was picked, and submitNameIfOnline runs when none was.
			if (!LoadingDialog.isShowing()) {
				LoadingDialog.show(this, true, false);
			}

			if (AppUtil.isNetWork(SetYuCGroupUsesrInfoActivty.this)) {
				if (StringUtils.isNotBlank(nameEdit.getText().toString().trim())) {
					if (StringUtils.isNotBlank(pickedImagePath)) {
						new PortraitUploadTask(SetYuCGroupUsesrInfoActivty.this).execute();
					} else {
						submitNameIfOnline();
					}

				} else {
					if (LoadingDialog.isShowing()) {
						LoadingDialog.dismiss();
					}
					ToastHelper.Toastn(SetYuCGroupUsesrInfoActivty.this,
							"名字怎么能不填呢真是的！");
				}
			} else {
				if (LoadingDialog.isShowing()) {
					LoadingDialog.dismiss();
				}
				ToastHelper.nowifiToast(noWifiToast, SetYuCGroupUsesrInfoActivty.this);
			}
			break;
		case R.id.set_yuc_group_role_confirm:
			// Records the current role as the previous one before reloading the list, then hides
			// the keyboard and flips back a page.
			prevRoleId = roleId;
			loadGroupInfo();
			HideKeyboard(roleHintView);
			showPreviousPage();
			break;
		case R.id.common_header_right_text:
			// Logs an analytics event and leaves the group through finishAndExit. It then opens
			// HxJoinGroupActivity with the exit flag, the theme and the group just left.
			MobclickAgent.onEvent(getApplicationContext(), "Textcosplay_change");
			finishAndExit();
			Intent i = new Intent(SetYuCGroupUsesrInfoActivty.this,
					HxJoinGroupActivity.class);
			i.putExtra("exit", true);
			i.putExtra("themeId", themeId);
			i.putExtra("exitGroupId", chatId);
			startActivity(i);
			finish();
			break;
		case R.id.yuc_init_whole_top_hint:
			// Writes firststart1 = false, so onCreate will not show the first-start hint again.
			SharedPreferences mPreferences = getSharedPreferences("user_info",0);
			SharedPreferences.Editor mEditor = mPreferences.edit();
			mEditor.putBoolean("firststart1",false);
			mEditor.commit();  
			hintView.setVisibility(View.GONE);
			break;
		case R.id.set_yuc_group_user_info_head_image:
		{
			// The bottom dialog offers a gallery pick (request 4) or a camera capture (request 2).
			SetYuCGroupDialog dialog=new SetYuCGroupDialog(SetYuCGroupUsesrInfoActivty.this,
					R.style.CropProgressDialog){
					Intent pickImageIntent;
					@Override
					public void doGoToImg() {
						dismiss();
						pickImageIntent = new Intent(Intent.ACTION_PICK,
								android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(pickImageIntent, 4);
					}
					@Override
					public void doGoToPhone() {
						dismiss();
						// The camera is used only while external storage is mounted; otherwise the
						// choice does nothing. A missing camera app is silently ignored.
						if (Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							try {
								photoFileName = "";
								// The millisecond timestamp gives each capture its own file name,
								// and the camera writes its output to it through the "output" URI.
								photoFileName = (new Date()).getTime() + ".png";
								if (!screenshotDir.exists()) {
									screenshotDir.mkdirs();
								}
								Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
								Uri uri = Uri.fromFile(new File(screenshotDir,
										photoFileName));
								intent.putExtra("orientation", 0);
								intent.putExtra("output", uri);
								startActivityForResult(intent, 2);
							} catch (ActivityNotFoundException e) {
							}
						}
						
					}
				};
			// The width is set after show() so the dialog spans the full screen width given by
			// ScreenConfig.
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.show();
			dialog.getWindow().setLayout(ScreenConfig.screenSize.width, LayoutParams.WRAP_CONTENT);
			break;
		}
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_yuc_group_user_info);
		items = new ArrayList<RoleInfo>();
		loadAnimations();
		intent = getIntent();
		isOwner = intent.getBooleanExtra("isOwner", false);
		themeId = intent.getIntExtra("themeId", 0);
		roleList = intent.getStringExtra("roleList");
		sex = intent.getIntExtra("sex", 0);
		roleId = intent.getIntExtra("roleId", 0);
		chatUserName = intent.getStringExtra("toChatUserName");
		chatId = intent.getStringExtra("toChatId");
		role = intent.getStringExtra("role");
		groupName = intent.getStringExtra("groupName");
		groupUrl = intent.getStringExtra("groupurl");
		sqState = intent.getIntExtra("sqsta", 0);
		openState = intent.getIntExtra("open", 0);
		maxUsers = intent.getIntExtra("maxUsers", 0);
		groupNo = intent.getStringExtra("groupno");
		themeName = intent.getStringExtra("themeName");
		script = intent.getStringExtra("script");
		portraitUrl = intent.getStringExtra("portrait");
		sentence = intent.getStringExtra("sentence");
		backgroundUrl = intent.getStringExtra("background");
		prefs = getSharedPreferences("user_info", MODE_PRIVATE);
		talkSpace = prefs.getString("huapp_talkc_space", "");
		talkKey = prefs.getString("huapp_talkc_key", "");
		talkDomain = prefs.getString("huapp_talkc_domain", "");
		lastTime = prefs.getLong("time", 0l);
		initScreenSize();
		userListView.setOnItemClickListener(itemClickListener);
		portraitView = (ImageView) findViewById(R.id.set_yuc_group_user_info_head_image);
		portraitView.setOnClickListener(this);
		if (StringUtils.isNotBlank(portraitUrl)) {
			ImageLoader.getInstance().displayImage(portraitUrl, portraitView,
					ImageOptions.roundedAvatarOptions);
		}
		sentenceInput = (EditText) findViewById(R.id.set_yuc_group_user_info_sentence);
		wordCountView = (TextView) findViewById(R.id.set_yuc_group_user_info_sentence_word_count);
		sentenceInput.addTextChangedListener(new RemainingCountWatcher(this));
		SharedPreferences preferencesh = getSharedPreferences( "user_info", MODE_PRIVATE);
		// The hint is made visible only on first start and when sqState is not 1. After that it
		// keeps whatever visibility the layout gives it.
		boolean firstStart = preferencesh.getBoolean("firststart1", true);
		if (firstStart) {
			if (sqState == 1) {
				hintView.setVisibility(View.GONE);
			}else {
				hintView.setVisibility(View.VISIBLE);
			}
		}
		// The sentence that ydDate sends is always this fixed text; the "sentence" extra read
		// above is replaced here.
		sentence = "对自己的身份爱好从不解释，因为这样很酷炫";
		loadGroupInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (LoadingDialog.isShowing()) {
			LoadingDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and goes through finishAndExit, so a non-owner leaves the group
		// here as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishAndExit();
			return true;
		} else {
		    return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Dismisses the loading dialog, trims the name and checks the network a second time before
	 * posting.
	 */
	final void submitNameIfOnline() {
		if (LoadingDialog.isShowing()) {
			LoadingDialog.dismiss();
		}
		final String userName = nameEdit.getText().toString().trim();

		if (AppUtil.isNetWork(SetYuCGroupUsesrInfoActivty.this)) {
			ydDate(userName);
		} else {
			ToastHelper.nowifiToast(noWifiToast, SetYuCGroupUsesrInfoActivty.this);
		}
	}

	private void showPreviousPage() {
		viewFlipper.setInAnimation(prevInAnim);
		viewFlipper.setOutAnimation(prevOutAnim);
		viewFlipper.showPrevious();
	}

	final void showNextPage() {
		viewFlipper.setInAnimation(nextInAnim);
		viewFlipper.setOutAnimation(nextOutAnim);
		viewFlipper.showNext();

	}

	/**
	 * Posts the whole profile with version "2" to the group-user create endpoint. The name is also
	 * handed to UpdateResponseHandler.
	 */
	public void ydDate(String name) {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("atoken", AppState.userToken);
		params.put("themeId", themeId + "");
		params.put("groupId", chatId + "");
		params.put("role", role);
		params.put("name", name);
		params.put("trait", trait);
		params.put("sentence", sentence);
		params.put("portrait", portraitUrl);
		params.put("version", "2");
		AppState.httpClient.post(ApiUrls.talkcGroupUserCreateUrl, params, new UpdateResponseHandler(this,
				name));
	}

	/**
	 * Shows the loading dialog without checking whether one is already up. It sends the old and
	 * new role ids with role and trait, and the reply goes to SaveResponseHandler.
	 */
	private void submitRoleChange() {
		LoadingDialog.show(this, true, false);
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("atoken", AppState.userToken);
		params.put("deviceId", AppState.deviceId);
		params.put("befRoleId", prevRoleId + "");
		params.put("roleId", roleId + "");
		params.put("role", role);
		params.put("trait", trait);
		params.put("groupId", chatId);
		AppState.httpClient.post(ApiUrls.groupUserRoleUpdateUrl, params,
				new SaveResponseHandler(this));
	}

}
