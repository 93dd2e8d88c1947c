/*
 * Drives the group-chat settings screen: onCreate reads the group and member values from the
 * launch intent, keeps a copy of each editable one as its original, and then initScreenSize fills
 * the views. Each row opens a child screen or a dialog for a result, and onActivityResult writes
 * the returned value into both the field and the view. Done compares the current values with the
 * originals. With no change it finishes; otherwise it starts an image upload task or posts
 * setALLDate (owner) or setDate (member). The mute toggle keeps a comma-joined list of group ids
 * in the "user_info" preferences and passes it to EMChatManager, dissolve posts a disband request,
 * and CMD messages tell group members about changes.
 */
package com.evnelia.huapipi.activity.chat;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.BasePageActivity;
import com.evnelia.huapipi.activity.CharacterAllActivity;
import com.evnelia.huapipi.activity.CropActivity;
import com.evnelia.huapipi.activity.CropUserActivity;
import com.evnelia.huapipi.activity.DramaAcitivity;
import com.evnelia.huapipi.activity.GroupNameActivity;
import com.evnelia.huapipi.activity.GroupSetvestActivity;
import com.evnelia.huapipi.activity.SentenceActivity;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.dialog.CustomDialogBuilder;
import com.evnelia.huapipi.dialog.GroupBackgroudDialog;
import com.evnelia.huapipi.dialog.SetYuCGroupDialog;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.BitmapUtils;
import com.evnelia.huapipi.util.DataStringUtil;
import com.evnelia.huapipi.util.LoadingDialog;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Owners and plain members share this screen; isOwner decides which rows are visible, which fields
 * count as changes and which update request is sent.
 */
public class GroupsSetActivity extends BasePageActivity implements View.OnClickListener {
	private String themeName;
	private int themeId;
	private int maxUsers;
	private View headerDivider;
	private View rowDivider1;
	private View rowDivider2;
	private String groupName;
	private LinearLayout backLayout;
	String scriptText;
	String groupDisplayName;
	String username;
	private RelativeLayout groupNameRow;
	private LinearLayout scriptRow;
	private RelativeLayout setvesRow;
	private RelativeLayout characterRow;
	private TextView titleText;
	private TextView doneText;
	private TextView groupNameText;
	private TextView scriptTextView;
	private TextView setvesNameText;
	@SuppressLint("HandlerLeak")
	Handler handler = new GroupSetHandler(this);
	private TextView dissolveText;
	private TextView scriptActionText;
	/**
	 * openState is 0 when the checkbox is ticked and 1 when it is not; originalOpenState keeps the
	 * launch value so done and back can detect a change.
	 */
	public Integer openState = 1;
	public Integer originalOpenState = 0;
	/**
	 * Camera captures for the portrait are written to images/screenshots under My_weixin on
	 * external storage.
	 */
	public static final File externalStorageDir = Environment.getExternalStorageDirectory();
	public static final File weixinDir = new File(externalStorageDir, "My_weixin");
	public static final File screenshotsDir = new File(weixinDir, "images/screenshots");
	/**
	 * photoFileName is static; doGoToPhone sets it before the camera starts and onActivityResult
	 * case 2 reads it back to find the captured file.
	 */
	static String photoFileName = "";
	private TextView sentenceText;
	private TextView roleNameText;
	String roleName;
	private String roleList;
	String groupId;
	int roleId;
	/**
	 * -1 means the character screen has not reported a previous role; setDate adds befRoleId only
	 * when the value differs from -1.
	 */
	private int befRoleId = -1;
	private int originalRoleId;

	private TextView themeNameText;
	private TextView groupNoText;
	private RelativeLayout sentenceRow;
	private RelativeLayout backgroundRow;
	private RelativeLayout themeRow;
	private RelativeLayout notifyRow;
	private String groupUrl;
	private String groupNo;
	private ImageView portraitImage;
	ImageView backgroundImage;
	/**
	 * originalScript, originalUsername, originalGroupName, originalSentence and originalRoleName
	 * are snapshots taken in onCreate, and the done and back handlers compare against them.
	 */
	String originalScript;
	private String originalUsername;
	String originalGroupName;
	String sentence;
	private String originalSentence;
	private String originalRoleName;
	private int sex;
	private View rowDivider3;
	/**
	 * portraitPath and backgroundPath stay null until a crop screen returns a path; a non-null
	 * value is what marks a pending image change in the done handler.
	 */
	String portraitPath;
	String backgroundPath;
	private SharedPreferences preferences;
	int spareCount = 0;
	int extraCount = 0;
	private ImageView notifyOnIcon;
	private ImageView notifyOffIcon;
	private boolean isNotifyDisabled;
	/**
	 * Ids of groups whose notifications are off. onCreate creates the list before initScreenSize
	 * adds the stored ids, and the notice row then adds to it or removes from it.
	 */
	private List<String> notDisturbGroupIds;

	String portraitUrl;
	/**
	 * backgroundUrl holds the launch background URL. MrToImg replaces it with the literal
	 * "background", and setALLDate turns that value into an empty string before sending.
	 */
	String backgroundUrl;
	private String dramaText;
	private int scriptId;
	private CheckBox openCheckBox;
	boolean isOwner = false;
	private String trait;
	Intent launchIntent;
	/**
	 * The three talk values are read from the "user_info" preferences in onCreate under the
	 * huapp_talkc keys, with an empty string as the default.
	 */
	String talkSpace;
	String talkKey;
	String talkDomain;
	Toast spareToast;
	Toast noWifiToast;
	private SharedPreferences talkConfigPrefs;

	/**
	 * Resolves a content URI to a file path by reading the DATA column of the first row of a
	 * managedQuery.
	 */
	private String getPathFromUri(Uri uri) {
		String path;
		String[] columns = { MediaStore.Files.FileColumns.DATA }; // 将图片URI转换成存储路径
		try {
			Cursor cursor = this.managedQuery(uri, columns, null, null, null);
			int index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
			cursor.moveToFirst();
			path = cursor.getString(index);
		} catch (Exception e) {
			path = uri.toString().substring(5);
		}
		return path;
	}

	/**
	 * Reads the fields that onCreate filled, so it must run after the intent values are copied;
	 * otherwise the text views would show null values.
	 */
	private void initScreenSize() {

		this.backLayout = (LinearLayout) this.findViewById(R.id.back_layout);
		this.backLayout.setOnClickListener(this);
		this.titleText = (TextView) this.findViewById(R.id.title_text);
		this.titleText.setText("设置");
		this.doneText = (TextView) this.findViewById(R.id.done_text);
		this.doneText.setText("完成");
		this.doneText.setOnClickListener(this);
		this.headerDivider = this.findViewById(R.id.header_divider);
		this.doneText.setTextColor(this.getResources().getColor(R.color.wxcolor));

		this.groupNameRow = (RelativeLayout) this.findViewById(R.id.group_name_stroke_layout);
		this.groupNameRow.setOnClickListener(this);

		this.scriptRow = (LinearLayout) this.findViewById(R.id.script_stroke_layout);
		this.scriptRow.setOnClickListener(this);

		setvesNameText = (TextView) this.findViewById(R.id.setves_name_text);
		this.setvesRow = (RelativeLayout) this.findViewById(R.id.setves_stroke_layout);
		this.setvesRow.setOnClickListener(this);

		this.characterRow = (RelativeLayout) this.findViewById(R.id.character_row);
		this.characterRow.setOnClickListener(this);
		this.groupNameText = (TextView)this.findViewById(R.id.group_name_text);

		this.openCheckBox = (CheckBox) this.findViewById(R.id.notify_lock_check);
		this.scriptTextView = (TextView) this.findViewById(R.id.script_text);
		this.scriptTextView.setVisibility(View.VISIBLE);
		scriptTextView.setText(scriptText);
		this.groupNameText.setText(groupDisplayName);
		this.setvesNameText.setText(username);
		this.scriptActionText = (TextView) this.findViewById(R.id.scriptaction_text);
		dissolveText = (TextView) this.findViewById(R.id.dissolve_text);
		this.rowDivider1 = this.findViewById(R.id.row_divider_1);
		this.rowDivider2 = this.findViewById(R.id.row_divider_2);
		this.backgroundRow = (RelativeLayout) this.findViewById(R.id.background_row);
		this.backgroundRow.setOnClickListener(this);

		this.rowDivider3 = findViewById(R.id.row_divider_3);

		dissolveText.setOnClickListener(this);
		this.themeNameText = (TextView) this.findViewById(R.id.theme_name_text);
		this.groupNoText = (TextView) this.findViewById(R.id.group_no_text);
		// String.valueOf turns a missing extra into the text "null", which is then shown as it is.
		this.themeNameText.setText(new StringBuilder(String.valueOf(themeName)).toString());
		this.groupNoText.setText(new StringBuilder(String.valueOf(groupNo)).toString());
		this.backgroundImage = (ImageView)this.findViewById(R.id.background_image);

		this.sentenceRow = (RelativeLayout) this.findViewById(R.id.sentence_row);
		this.sentenceRow.setOnClickListener(this);
		this.sentenceText = (TextView) this.findViewById(R.id.sentence_text);

		this.themeRow = (RelativeLayout) this.findViewById(R.id.theme_row);
		this.themeRow.setOnClickListener(this);
		this.portraitImage = (ImageView)this.findViewById(R.id.portraitImage);

		this.roleNameText = (TextView) this.findViewById(R.id.charactername_text);
		this.roleNameText.setText(roleName);

		preferences = this.getSharedPreferences("user_info", 0);
		// Ticks the box for open state 0. The listener below keeps the mapping the same: ticked
		// gives 0 and unticked gives 1.
		if (this.openState == 0) {
			this.openCheckBox.setChecked(true);
		} else {
			this.openCheckBox.setChecked(false);
		}
		this.openCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					GroupsSetActivity.this.openState = 0;
				} else {
					GroupsSetActivity.this.openState = 1;
				}
			}
		});
		// Only owners see dissolve, group name, script, background and their dividers; members
		// keep the vest name, identity, character, portrait and notification rows.
		if (this.isOwner) {
			dissolveText.setVisibility(View.VISIBLE);
			groupNameRow.setVisibility(View.VISIBLE);
			rowDivider1.setVisibility(View.VISIBLE);
			rowDivider2.setVisibility(View.VISIBLE);
			scriptRow.setVisibility(View.VISIBLE);
			headerDivider.setVisibility(View.VISIBLE);
			backgroundRow.setVisibility(View.VISIBLE);
			rowDivider3.setVisibility(View.VISIBLE);
		} else { // 隐藏群名、剧本
			dissolveText.setVisibility(View.GONE);
			groupNameRow.setVisibility(View.GONE);
			scriptRow.setVisibility(View.GONE);
			headerDivider.setVisibility(View.GONE);
			rowDivider1.setVisibility(View.GONE);
			rowDivider2.setVisibility(View.GONE);
			backgroundRow.setVisibility(View.GONE);
			rowDivider3.setVisibility(View.GONE);
		}

		notifyRow = (RelativeLayout) this.findViewById(R.id.setves_group_notice);
		notifyOnIcon = (ImageView) this.findViewById(R.id.group_notice_playing_icon);
		notifyOffIcon = (ImageView) this.findViewById(R.id.group_notice_silent_icon);
		notifyRow.setOnClickListener(this);

		// The stored id list is used only when "notf_user" matches the current user, so a list
		// saved under another account is not applied.
		if (preferences.getInt("notf_user", 0) == AppState.userId) {
			String type = preferences.getString("notNotifictionGroups", "");
			// Arrays.asList returns a fixed-size view; copying it into the ArrayList keeps
			// notDisturbGroupIds open for the later add and remove calls.
			List<String> tempList = Arrays.asList(type.split(","));
			if (CollectionUtils.isNotEmpty(tempList)) {
				notDisturbGroupIds.addAll(tempList);
			}
		}
		// 判断免打扰
		if (CollectionUtils.isNotEmpty(notDisturbGroupIds)) {
			for (String gid : notDisturbGroupIds) {
				if (gid.equals(this.groupId)) {
					isNotifyDisabled = true;
					break;
				}
			}
		}
		// When this group's id is in the list, the "playing" icon is shown and the "silent" icon
		// is hidden; otherwise it is the other way round.
		if (isNotifyDisabled) {
			notifyOnIcon.setVisibility(View.VISIBLE);
			notifyOffIcon.setVisibility(View.INVISIBLE);
		} else {
			notifyOffIcon.setVisibility(View.VISIBLE);
			notifyOnIcon.setVisibility(View.INVISIBLE);
		}

		if (StringUtils.isNotBlank(backgroundUrl)) {
			ImageLoader.getInstance().displayImage(backgroundUrl, backgroundImage, ImageOptions.plainPicOptions);
		}
		// A blank sentence is replaced on screen by a fixed default line, but the sentence field
		// itself stays blank.
		if (StringUtils.isNotBlank(sentence)) {
			sentenceText.setText(sentence);
		} else {
			sentenceText.setText("对自己的身份爱好从不解释，因为这样很酷炫");
		}
		if (StringUtils.isNotBlank(portraitUrl)) {
			ImageLoader.getInstance().displayImage(portraitUrl, portraitImage, ImageOptions.roundedAvatarOptions);
		} else {
			// Without a portrait URL, sex 1 selects the female default image and every other value
			// selects the male one.
			if (sex == 1) {
				portraitImage.setImageResource(R.drawable.default_g_female);
			} else {
				portraitImage.setImageResource(R.drawable.default_g_male);
			}
		}

	}

	/**
	 * Positive button of the save prompt: broadcasts the vest name as a group-name CMD message,
	 * then posts the full group update for owners or the member update for others.
	 */
	final class GroupSetOkListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			String content = new StringBuilder(String.valueOf(setvesNameText.getText())).toString();
			sendGroupNameMessage(content);
			if (GroupsSetActivity.this.isOwner) {
				GroupsSetActivity.this.setALLDate();
			} else {
				GroupsSetActivity.this.setDate();
			}

		}
	}


	/**
	 * 自定义剧情
	 */
	final void sendStoryMessage(String content) {
		// Builds a group CMD message with the "display" action, type "story", the given content
		// and the group name and URL as attributes, addressed to groupId. A send failure is only
		// printed.
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
		message.setChatType(EMMessage.ChatType.GroupChat);
		CmdMessageBody cmdBody = new CmdMessageBody("display");
		message.setReceipt(this.groupId);
		message.setAttribute("type", "story");
		message.setAttribute("content", content);
		message.setAttribute("groupname", new StringBuilder(String.valueOf(this.groupName)).toString());
		message.setAttribute("gorupurl", new StringBuilder(String.valueOf(this.groupUrl)).toString());

		message.addBody(cmdBody);

		try {
			EMChatManager.getInstance().sendMessage(message);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Negative button of the save prompt: closes the screen and leaves every edit unsent.
	 */
	final class GroupSetExitListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			finish();
		}
	}

	/**
	 * Asks for confirmation before dissolving; only "是" leads on to submitGroupTheme.
	 */
	private void showDissolveDialog() {
		final CustomDialogBuilder builder = new CustomDialogBuilder(this);
		builder.setMessage("真的要解散这个群么?");
		builder.setPositiveButton("是", new GroupSetSubmitListener());
		builder.setNegativeButton("否", new GroupSetDismissListener());
		builder.create().show();
	}

	final class GroupSetDismissListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
	/**
	 * The disband request is queued before the dialog is dismissed, and DisbandGroupCallback
	 * handles the reply.
	 */
	final class GroupSetSubmitListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			GroupsSetActivity.this.submitGroupTheme();
			dialog.dismiss();
		}
	}

	/**
	 * Posts user, token, device, group id and theme id to the disband URL through the shared
	 * upload queue.
	 */
	final void submitGroupTheme() {
		RequestParams params = new RequestParams();
		params.put("uid", new StringBuilder(String.valueOf(AppState.userId)).toString());
		params.put("atoken", new StringBuilder(String.valueOf(AppState.userToken)).toString());
		params.put("deviceId", new StringBuilder(String.valueOf(AppState.deviceId)).toString());
		params.put("groupId", new StringBuilder(String.valueOf(this.groupId)).toString());
		params.put("themeId", new StringBuilder(String.valueOf(this.themeId)).toString());
		AppState.uploadQueue.post(ApiUrls.groupDisbandUrl, params, new DisbandGroupCallback(this));
	}

	/**
	 * Same shape as sendStoryMessage, but with type "groupName"; content carries the new name
	 * text.
	 */
	final void sendGroupNameMessage(String content) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
		message.setChatType(EMMessage.ChatType.GroupChat);
		CmdMessageBody cmdBody = new CmdMessageBody("display");
		message.setReceipt(this.groupId);
		message.setAttribute("type", "groupName");
		message.setAttribute("content", content);
		message.setAttribute("groupname", new StringBuilder(String.valueOf(this.groupName)).toString());
		message.setAttribute("gorupurl", new StringBuilder(String.valueOf(this.groupUrl)).toString());
		message.addBody(cmdBody);
		try {
			EMChatManager.getInstance().sendMessage(message);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the "background" CMD action and sets only a content attribute, with no type, group name
	 * or URL.
	 */
	final void sendBackgroundMessage(String content) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
		message.setChatType(EMMessage.ChatType.GroupChat);
		CmdMessageBody cmdBody = new CmdMessageBody("background");
		message.setReceipt(this.groupId);
		message.setAttribute("content", content);
		message.addBody(cmdBody);
		try {
			EMChatManager.getInstance().sendMessage(message);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shown by the back key when tracked fields changed: "确定" saves through GroupSetOkListener and
	 * "取消" discards through GroupSetExitListener.
	 */
	private void showSaveConfirmDialog() {
		final CustomDialogBuilder builder = new CustomDialogBuilder(this);
		builder.setMessage("你确认修改设置信息？");
		builder.setPositiveButton("确定", new GroupSetOkListener());
		builder.setNegativeButton("取消", new GroupSetExitListener());
		builder.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 2 is let through without data because the camera writes to EXTRA_OUTPUT; every
		// other code needs a non-null Intent to get past this check.
		if (data != null || (requestCode == 2 && resultCode == RESULT_OK)) {
			switch (requestCode) {
			case 2: {// 拍摄头像
				// Rebuilds the capture path from photoFileName and hands it to the crop screen
				// through AppState.selectedTag; crop request 9 then returns the final path.
				File file = new File(GroupsSetActivity.screenshotsDir, photoFileName);
				Intent intent = new Intent(GroupsSetActivity.this, CropUserActivity.class);

				intent.putExtra("from", "userinfo");
				AppState.selectedTag = file.getAbsolutePath();
				intent.putExtra("type", 9);
				startActivityForResult(intent, 9);
			}
				break;
			case 7: {
				Intent intent = new Intent(GroupsSetActivity.this, CropActivity.class);

				intent.putExtra("from", "userinfo");
				intent.putExtra("type", 9);
				// pendingSchema "tx" goes with the portrait crop (request 9) and "bg" with the
				// background crop (request 8), set before each CropActivity starts.
				AppState.pendingSchema = "tx";
				AppState.selectedTag = getPathFromUri(data.getData());
				startActivityForResult(intent, 9);
			}
				break;
			case 4: {
				Intent intent = new Intent(this, CropActivity.class);
				intent.putExtra("from", "userinfo");
				intent.putExtra("type", 8);
				AppState.pendingSchema = "bg";
				AppState.selectedTag = getPathFromUri(data.getData());
				startActivityForResult(intent, 8);
			}
				break;
			case 9:// 裁剪头像
			{
				// Crop result for the portrait: stores the path so done knows an upload is due,
				// then shows the decoded bitmap with rounded corners. Nothing is shown if the file
				// cannot be decoded.
				if (data != null) {
					this.portraitPath = data.getStringExtra("path");
					if (!TextUtils.isEmpty(this.portraitPath)) {
						Bitmap bihtmap = BitmapFactory.decodeFile(this.portraitPath);
						if (bihtmap != null) {
							Bitmap round = BitmapUtils.makeRoundCorner(bihtmap);
							portraitImage.setImageBitmap(round);

						}

					}
				}
			}
				break;
			case 8:// 裁剪

			{
				if (data != null) {
					this.backgroundPath = data.getStringExtra("path");
					if (!TextUtils.isEmpty(this.backgroundPath)) {
						Bitmap bihtmap = BitmapFactory.decodeFile(this.backgroundPath);
						if (bihtmap != null) {
							// The decoded background is also kept in AppState.cachedBitmap; the
							// back key clears it again.
							AppState.cachedBitmap = bihtmap;
							backgroundImage.setImageBitmap(bihtmap);

						}

					}
				}
			}
				break;
			case 11: {
				// String.valueOf makes a missing "name" extra into the text "null" rather than
				// null.
				this.groupDisplayName = new StringBuilder(String.valueOf(data.getStringExtra("name"))).toString();
				this.groupNameText.setText(this.groupDisplayName);
				break;
			}
			// 剧本
			case 13: {
				scriptActionText.setText("编辑");
				scriptTextView.setVisibility(View.VISIBLE);
				this.dramaText = data.getExtras().getString("drama_text");
				// A script result without "scriptId" gives 0, which setALLDate then sends as the
				// script id.
				this.scriptId = data.getIntExtra("scriptId", 0);
				this.scriptText = this.dramaText;
				scriptTextView.setText(this.dramaText);
				break;
			}
			// 我的身份
			case 14: {
				this.sentence=data.getStringExtra("sentence");
				this.sentenceText.setText(this.sentence);
				break;
			}
			case 50: {
				this.username = new StringBuilder(String.valueOf(data.getStringExtra("setvesname"))).toString();
				this.setvesNameText.setText(this.username);
				break;
			}
			case 15: {
				this.roleName = data.getExtras().getString("juse");

				this.roleNameText.setText(this.roleName);
				this.roleId=data.getIntExtra("roleId", 0);
				// Keeps the previous role reported by the character screen, with -1 when none is
				// sent, so setDate can tell the server which role was given up.
				befRoleId = data.getIntExtra("befRoleId", -1);
				trait=data.getExtras().getString("trait");
			}

				break;
			}
		}
	}


	@Override
	public void onClick(View view) {
		// An editor is opened on every click, but only the notification row writes and commits
		// through it.
		Editor editor = this.preferences.edit();
		switch (view.getId()) {
		case R.id.dissolve_text: { // 解散群组
			showDissolveDialog();
			break;
		}
		case R.id.back_layout: {
			this.finish();
			break;
		}
		case R.id.character_row: {
			Intent intent1 = new Intent(GroupsSetActivity.this, CharacterAllActivity.class);
			intent1.putExtra("roleList", this.roleList);
			intent1.putExtra("groupId", this.groupId);
			intent1.putExtra("roleId", this.roleId);
			// "r_id" passes the role held at launch, while "roleId" passes the current choice and
			// "befRoleId" the last reported previous role.
			intent1.putExtra("r_id", this.originalRoleId);
			intent1.putExtra("befRoleId", befRoleId);
			startActivityForResult(intent1, 15);
		}
			break;
		case R.id.group_name_stroke_layout: {
			Intent intent = new Intent(GroupsSetActivity.this, GroupNameActivity.class);

			intent.putExtra("name", this.groupDisplayName);
			startActivityForResult(intent, 11);

			break;
		}
		case R.id.script_stroke_layout: {
			Intent intent1 = new Intent(this, DramaAcitivity.class);
			intent1.putExtra("set_statu", 1);
			intent1.putExtra("script", scriptTextView.getText().toString());
			startActivityForResult(intent1, 13);
			break;
		}

		case R.id.background_row: {
			GroupBackgroudDialog dialog = new GroupBackgroudDialog(this, R.style.custom_dialog_dark) {

				@Override
				public void MrToImg() {
					backgroundImage.setImageBitmap(null);
					backgroundImage.setBackgroundResource(R.drawable.img_back_one);
					// Resets the preview to the built-in drawable and marks backgroundUrl with
					// "background" so setALLDate sends an empty background.
					GroupsSetActivity.this.backgroundUrl = "background";
					this.dismiss();
				}

				Intent pickIntent;

				@Override
				public void doGoToImg() {
					this.dismiss();
					// Gallery pick for the background uses request 4, which goes on to crop
					// request 8.
					pickIntent = new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(pickIntent, 4);
				}
			};
			dialog.getWindow().setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
			dialog.show();
			dialog.getWindow().setLayout(ScreenConfig.screenSize.width, LayoutParams.WRAP_CONTENT); // 设置dialog左右间距
																									// 为0像素，
		}
			break;
		case R.id.sentence_row: {

			Intent intent = new Intent(GroupsSetActivity.this, SentenceActivity.class);
			intent.putExtra("sentence",sentence);
			startActivityForResult(intent, 14);
			break;
		}
		case R.id.theme_row: {
			SetYuCGroupDialog dialog = new SetYuCGroupDialog(this, R.style.custom_dialog_dark) {

				Intent pickIntent;

				@Override
				public void doGoToPhone() {
					this.dismiss();
					// 判断存储卡是否可以用，可用进行存储
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

						try {
							// Names the capture with the current time in milliseconds plus ".png",
							// so each shot gets a new file in screenshotsDir.
							GroupsSetActivity.photoFileName = "";
							GroupsSetActivity.photoFileName = (new StringBuilder(String.valueOf(String.valueOf(new Date().getTime())))).append(".png")
									.toString();

							if (!GroupsSetActivity.screenshotsDir.exists()) {
								GroupsSetActivity.screenshotsDir.mkdirs();
							}
							Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
							// Passing EXTRA_OUTPUT makes the camera save to this file; that is why
							// case 2 in onActivityResult does not rely on returned data.
							Uri outputUri = Uri.fromFile(new File(GroupsSetActivity.screenshotsDir, photoFileName));
							intent.putExtra("orientation", 0);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
							startActivityForResult(intent, 2);
						} catch (ActivityNotFoundException activitynotfoundexception) {
						}
					}
				}

				@Override
				public void doGoToImg() {
					this.dismiss();
					pickIntent = new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(pickIntent, 7);
				}
			};
			dialog.getWindow().setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
			dialog.show();
			dialog.getWindow().setLayout(ScreenConfig.screenSize.width, LayoutParams.WRAP_CONTENT); // 设置dialog左右间距
																									// 为0像素，
		}
			break;
		case R.id.setves_stroke_layout: {
			Intent intent = new Intent(GroupsSetActivity.this, GroupSetvestActivity.class);

			intent.putExtra("groupsetname_text", this.setvesNameText.getText().toString());

			startActivityForResult(intent, 50);

			break;
		}
		case R.id.setves_group_notice: {
			// 0 is View.VISIBLE, so a visible "silent" icon means notifications are on and this
			// click turns them off.
			if (notifyOffIcon.getVisibility() == 0) {
				notifyOnIcon.setVisibility(View.VISIBLE);
				notifyOffIcon.setVisibility(View.INVISIBLE);
				// The whole list is rewritten to preferences, tagged with the current user id and
				// then pushed to the chat SDK, so all three stay in step.
				notDisturbGroupIds.add(this.groupId);
				editor.putInt("notf_user", AppState.userId);
				editor.putString("notNotifictionGroups", DataStringUtil.listToString(notDisturbGroupIds));
				editor.commit();
				EMChatManager.getInstance().getChatOptions().setGroupsOfNotificationDisabled(notDisturbGroupIds);
			} else {
				// Removing the id inside the for-each is followed at once by break, so the
				// iterator is never advanced after the list changes.
				if (CollectionUtils.isNotEmpty(notDisturbGroupIds)) {
					for (String notG : notDisturbGroupIds) {
						if (notG.equals(this.groupId)) {
							notDisturbGroupIds.remove(this.groupId);
							break;
						}
					}
				}
				editor.putInt("notf_user", AppState.userId);
				editor.putString("notNotifictionGroups", DataStringUtil.listToString(notDisturbGroupIds));
				editor.commit();
				EMChatManager.getInstance().getChatOptions().setGroupsOfNotificationDisabled(notDisturbGroupIds);
				notifyOnIcon.setVisibility(View.INVISIBLE);
				notifyOffIcon.setVisibility(View.VISIBLE);
			}

			break;
		}
		case R.id.done_text: {
			// The loading dialog is shown before the branches; every path that does not finish or
			// send a request has to dismiss it again.
			if (!LoadingDialog.isShowing()) {
				LoadingDialog.show(this, true, false);
			}
			if (this.isOwner)// 是群主
			{
				// For owners, "no change" means all nine tracked values match their originals and
				// no new portrait or background is waiting.
				if (StringUtils.equals(originalUsername, username) && StringUtils.equals(originalScript, scriptText) && StringUtils.equals(originalGroupName, groupDisplayName)
						&& this.openState == originalOpenState && StringUtils.equals(sentence, this.originalSentence) && StringUtils.equals(roleName, this.originalRoleName) && portraitPath == null && backgroundPath == null && roleId == originalRoleId) {
					// Choosing the default background alone sets no path, so this branch still
					// sends the full update for the "background" marker before finishing.
					if (this.backgroundUrl != null && this.backgroundUrl.equals("background")) {
						setALLDate();
					}
					finish();
				} else {
					if (AppUtil.isNetWork(this)) {

						// Only one task is started here: a portrait upload goes first, a
						// background upload only when there is no new portrait, and setALLDate is
						// called directly when no image is pending.
						if (StringUtils.isNotBlank(portraitPath)) {
							new UploadPortraitTask(this).execute();
						}
						else if(StringUtils.isNotBlank(backgroundPath)){
							new UploadBackgroundTask(this).execute();
						}
						else{
							setALLDate();
						}
					}
					else{
						if (LoadingDialog.isShowing()) {
							LoadingDialog.dismiss();
						}
						ToastHelper.nowifiToast(this.noWifiToast, this);
					}
				}
			} else {
				// Members are checked on fewer values: vest name, sentence, role name, role id and
				// portrait path.
				if (StringUtils.equals(originalUsername, username) && StringUtils.equals(sentence, this.originalSentence) && StringUtils.equals(roleName, this.originalRoleName) && roleId == originalRoleId && portraitPath == null) {
					finish();
				} else {
					if (AppUtil.isNetWork(this)) {
						if (StringUtils.isNotBlank(portraitPath)) {
							new UploadPortraitTask(this).execute();
						}else{
							setDate();
						}
					}
					else{
						if (LoadingDialog.isShowing()) {
							LoadingDialog.dismiss();
						}
						ToastHelper.nowifiToast(this.noWifiToast, this);
					}
				}
			}

			break;
		}
		}

	}

	/**
	 * Sends every owner-editable value in one post to the group update URL; GroupSetCallback
	 * handles the reply.
	 */
	public void setALLDate(){
	RequestParams params = new RequestParams();
	params.put("uid",
			new StringBuilder(String.valueOf(AppState.userId))
					.toString());
	params.put("deviceId",
			new StringBuilder(String.valueOf(AppState.deviceId))
					.toString());

	params.put("atoken", AppState.userToken);
	params.put("themeId", new StringBuilder(
			String.valueOf(this.themeId)).toString());
	// open carries openState as "0" or "1", taken straight from the checkbox mapping.
	params.put("open", "" + this.openState);
	params.put("name",
			this.groupDisplayName);
	params.put("username", this.username);
	params.put("role",
			this.roleName);
	params.put("script", this.scriptText);
	params.put("scriptId", new StringBuilder(
			String.valueOf(this.scriptId)).toString());
	params.put("groupId", this.groupId);
	params.put("maxUsers", new StringBuilder(
			String.valueOf(this.maxUsers)).toString());
	params.put("sentence", this.sentence);
	params.put("portrait", this.portraitUrl);
	// The role pair is sent only when the role changed; for example, a launch role 3 changed to 5
	// sends befRoleId=3 and roleId=5.
	if (originalRoleId != roleId){
		params.put("befRoleId", new StringBuilder(String.valueOf(originalRoleId)).toString());
		params.put("roleId", new StringBuilder(String.valueOf(roleId)).toString());
	}
	// The "background" marker becomes an empty string here, and AppState.isFeedDirty is set so
	// other screens can react to the reset.
	if (backgroundUrl!= null && this.backgroundUrl.equals("background")){
		this.backgroundUrl = "";
		AppState.isFeedDirty = true;
	}
	params.put("background", this.backgroundUrl);
	if (StringUtils.isNotBlank(trait))
	{
	params.put("trait", trait);
	}
	params.put("version", "2");
	AppState.uploadQueue.post(ApiUrls.groupUpdateUrl, params,
			new GroupSetCallback(this));
	}
	/**
	 * Member-only update: name carries the vest name (username), roleId is always sent and
	 * befRoleId only when it is known.
	 */
	public void setDate(){
		RequestParams params = new RequestParams();
		params.put("uid",
				new StringBuilder(String.valueOf(AppState.userId))
						.toString());
		params.put("deviceId",
				new StringBuilder(String.valueOf(AppState.deviceId))
						.toString());

		params.put("atoken", AppState.userToken);

		params.put("name", this.username);
		params.put("groupId", this.groupId);
		params.put("sentence", this.sentence);
		params.put("portrait", this.portraitUrl);
		params.put("role",
				this.roleName);
		if (befRoleId != -1) {
			params.put("befRoleId", new StringBuilder(String.valueOf(befRoleId)).toString());
		}

		params.put("roleId", new StringBuilder(String.valueOf(roleId)).toString());


		if (StringUtils.isNotBlank(trait))
		{
		params.put("trait", trait);
		}
		AppState.uploadQueue.post(ApiUrls.groupUserUpdateUrl, params,
				new GroupsSetResponseHandler(this));
		}
	@Override
	public String getName() {
		return "GroupsSetActivity";
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.groups_set_layout);

		// The list must exist before initScreenSize, which adds the stored ids to it.
		notDisturbGroupIds = new ArrayList<String>();
		this.launchIntent = this.getIntent();
		talkConfigPrefs = this.getSharedPreferences("user_info", 0);
		talkSpace = talkConfigPrefs.getString("huapp_talkc_space",
				"");
		talkKey = talkConfigPrefs.getString("huapp_talkc_key", "");
		talkDomain = talkConfigPrefs.getString(
				"huapp_talkc_domain", "");

		this.groupId=this.launchIntent.getStringExtra("groupId");
		this.scriptText = this.launchIntent.getStringExtra("groupscript");
		this.originalScript = scriptText;
		this.groupDisplayName = this.launchIntent.getStringExtra("name");
		this.originalGroupName = this.groupDisplayName;
		this.username = this.launchIntent.getStringExtra("role");
		this.roleName=this.launchIntent.getStringExtra("juse");
		this.originalRoleName=this.roleName;
		this.originalUsername = this.username;

		// A missing "open" extra gives 0, which shows the box ticked.
		this.openState = this.launchIntent.getIntExtra("open", 0);
		this.originalOpenState = this.openState;
		this.roleList=this.launchIntent.getStringExtra("roleList");
		this.roleId=this.launchIntent.getIntExtra("roleId", 0);
		this.originalRoleId=this.roleId;
		this.isOwner = this.launchIntent.getBooleanExtra("isOwner", false);
		this.themeId = this.launchIntent.getIntExtra("themeId", 0);
		this.maxUsers = this.launchIntent.getIntExtra("maxUsers", 0);
		this.groupName = this.launchIntent.getStringExtra("groupName");
		this.groupUrl = this.launchIntent.getStringExtra("groupurl");
		this.groupNo = this.launchIntent.getStringExtra("groupno");
		this.themeName = this.launchIntent.getStringExtra("themeName");
		this.portraitUrl = this.launchIntent.getStringExtra("portrait");
		this.sentence = this.launchIntent.getStringExtra("sentence");
		this.backgroundUrl = this.launchIntent.getStringExtra("background");
		this.sex = this.launchIntent.getIntExtra("sex", 0);
		this.originalSentence = this.sentence;
		// Called last, so every intent value and original snapshot is in place before the views
		// are filled.
		this.initScreenSize();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a loading dialog left open when the screen closes during an upload or request.
		if (LoadingDialog.isShowing()){
			LoadingDialog.dismiss();
		}
	}

	/**
	 * 返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back always drops the cached background bitmap, whether or not the save prompt
			// appears after it.
			AppState.cachedBitmap = null;
			if (this.isOwner) {
				// The back check covers fewer fields than done: for owners only vest name, script,
				// group name and open state; for members only the vest name.
				if (originalUsername.equals(username) && originalScript.equals(scriptText) && originalGroupName.equals(groupDisplayName)
						&& this.openState == originalOpenState) {
					this.finish();
				} else {
					showSaveConfirmDialog();
				}
			}
			else{
				if (originalUsername.equals(username)) {
					this.finish();
				}else {
					showSaveConfirmDialog();
				}
			}
		}
		// Returns false for every key, the back key included.
		return false;
	}

}
