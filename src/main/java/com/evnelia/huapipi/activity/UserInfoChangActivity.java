/*
 * Lets the signed-in user edit nickname, mood sentence, gender and avatar, and sends the changes
 * to the passport service. onCreate opens the preference files, and initView then fills the form
 * from "user_login_info". An avatar tap opens a photo dialog. Album (request 4) or camera (request
 * 2) results go through CropActivity with request 8, and a crop result with result code 8 supplies
 * croppedPath. On submit the nickname is checked, and then one of three things happens:
 * PortraitUploadTask runs when a cropped image exists, updateUserInfo posts the changed fields,
 * or, if nothing changed, the user returns to MainActivity.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.dialog.ChangeGenderDialog;
import com.evnelia.huapipi.dialog.ModifyAvatarDialog;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.BitmapUtils;
import com.evnelia.huapipi.util.LoadingDialog;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * 编辑个人信息
 */
public class UserInfoChangActivity extends BasePageActivity implements View.OnClickListener {

	/**
	 * Gender picked in this session; it starts equal to savedSex and is compared with it on submit
	 * to decide whether anything changed.
	 */
	int selectedSex;
	int userId;
	String userAtoken;
	String deviceId;
	/**
	 * Values loaded from "user_login_info" in initView; they are the baseline for change detection
	 * and analytics events on submit.
	 */
	private String savedNickname;
	private int savedSex;
	private String savedSentence;
	private ImageView avatarView;
	private ImageView avatarFrame;
	private LinearLayout backLayout;
	private EditText nicknameEdit;
	private EditText sentenceEdit;
	private Button submitButton;
	private TextView hintView;
	private FrameLayout genderLayout;// 性别
	ImageView genderIcon;// 性别
	/**
	 * File name of the camera shot inside screenshotsDir; onSaveInstanceState saves it and
	 * onCreate restores it, so the camera result can still be found if the activity is recreated.
	 */
	static String photoFileName="";//照片名字
	public static final File externalDir = Environment.getExternalStorageDirectory();
	public static final File weixinDir = new File(externalDir, "My_weixin");
	/**
	 * Camera results are looked up in this directory by photoFileName.
	 */
	public static final File screenshotsDir = new File(weixinDir, "images/screenshots");
	String inputNickname;
	String inputSentence;
	Intent intent;
	private View contentView;// 外部的大布局
	Toast toast;
	int pendingCount = 0;
	long lastUpdateTime = 0;
	private SharedPreferences deviceInfoPrefs;
	private SharedPreferences loginPrefs;//登陆
	private SharedPreferences userInfoPrefs;//用户信息
	private SharedPreferences.Editor deviceInfoEditor;
	SharedPreferences.Editor loginEditor;
	String userSpace;
	String userKey;
	String userDomain;
	 /**
	  * Set only by a crop result; when not blank, submit runs PortraitUploadTask instead of
	  * calling updateUserInfo directly.
	  */
	 String croppedPath;
	String portraitUrl;
	 private RequestParams requestParams;
	private DisplayImageOptions displayOptions;
	View.OnClickListener cameraLisener, imageLisener, deleteIconLisener;
	@Override
	public String getName() {
		return "UserInfoChangActivity";
	}
	Handler handler = new UserInfoHandler2(this);
	/** 修改个人信息 */
	final void updateUserInfo(final String nickname, final String sentence,final int sex,
			final String deviceId, final int uid, final String atoken,final String portraitUrl) {
		// A fresh parameter set per call, so no field from an earlier request is carried over.
		requestParams = new RequestParams();
		if (sentence != null) {
			// The regex is a newline followed by any further newlines, and each such run becomes
			// exactly two: "a\nb" and "a\n\n\nb" both become "a\n\nb". The sentence field is
			// omitted only when sentence is null.
			Pattern p = Pattern.compile("\\n\n*");
			Matcher m = p.matcher(sentence);
		    String dest = m.replaceAll("\n\n");
			requestParams.put("sentence", dest);
		}
		// Numeric values are sent as decimal strings, e.g. uid 42 becomes "42".
		requestParams.put("uid", uid+"");
		requestParams.put("sex", sex+"");
		requestParams.put("nickname",nickname);
		requestParams.put("deviceId",deviceId);
		requestParams.put("atoken",atoken);
		requestParams.put("portraitUrl", portraitUrl);
		// The reply is handled by UserInfoUpdateResponseHandler, which holds this activity.
		AppState.httpClient.post("http://user.sketchapp.example/passport/userinfo/update.do", requestParams, new UserInfoUpdateResponseHandler(this));
	}

	/** 性别切换 **/
	public void genderchange() {
		ChangeGenderDialog changeGenderDialog = new UserInfoGenderDialog(
				this, this, R.style.selectPhoto_dialog);
		changeGenderDialog.show();
	}
	public void initView() {
		contentView = LayoutInflater.from(this).inflate(
				R.layout.activity_editpersonalinformation, null);
		avatarView = (ImageView)findViewById(R.id.editpersona_userhead);
		backLayout = (LinearLayout)findViewById(R.id.bv_back);
		submitButton = (Button)findViewById(R.id.bv_filed2_button);
		genderIcon = (ImageView)findViewById(R.id.editpersona_gender); 
		hintView = (TextView)findViewById(R.id.ed_nickname_title);
		genderLayout = (FrameLayout)findViewById(R.id.editpersona_s_sex);
		nicknameEdit = (EditText)findViewById(R.id.ed_nickname);
		sentenceEdit = (EditText)findViewById(R.id.editpersona_sentence);
		
		genderLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		avatarFrame = (ImageView)findViewById(R.id.editpersona_head_background);
		
		// Requires loginPrefs, which onCreate assigns before calling initView.
		savedSentence =loginPrefs.getString("sentence", "");
		savedNickname = loginPrefs.getString("nickname", "");
		savedSex= loginPrefs.getInt("sex", 0);
		portraitUrl = loginPrefs.getString("portrait", "");
		// Starting from the saved value means an untouched gender is not counted as a change.
		selectedSex = savedSex;
		sentenceEdit.setText(savedSentence);
		ImageLoader.getInstance().displayImage(portraitUrl, avatarView, displayOptions);
		nicknameEdit.setText(savedNickname);
		// Only 1 shows the boy icon; every other value, including the default 0, shows the girl
		// icon.
		if (savedSex == 1) {
			genderIcon.setBackgroundResource(R.drawable.usersex_boy);
		} else {
			genderIcon.setBackgroundResource(R.drawable.usersex_girl);
		}
		backLayout.setOnClickListener(this);
			avatarView.setOnClickListener(new EditPhotoClickListener(this));
	}
	/** 点击头像时弹出选择照片的对话框 */
	static class EditPhotoClickListener implements View.OnClickListener {
		final UserInfoChangActivity activity;
		EditPhotoClickListener(UserInfoChangActivity activity) {
			this.activity = activity;
		}
		public void onClick(View v) {
				ModifyAvatarDialog modifyDialog = new UserInfoAvatarDialog(
						this, activity, R.style.selectPhoto_dialog);
				modifyDialog.show();
	}
	}
	//相机
	private static final int CAMERA_WITH_DATA = 2;
	/**
	 * Request 4 (album) and 2 (camera) pass the picked image path to CropActivity through
	 * AppState.selectedTag. A resultCode of 0 means the pick was cancelled and is ignored. The
	 * crop outcome is recognised by resultCode 8, not by the request code.
	 */
	@Override
	protected void onActivityResult(int cameraOrAlbum,int resultCode,Intent data) {
		//从相册中来
		if (cameraOrAlbum == 4 && resultCode != 0) {
			intent = new Intent(this, CropActivity.class);
			intent.putExtra("from", "userinfo");
			String tmpPath = getImagePath(data.getData());
			AppState.selectedTag = tmpPath;
			startActivityForResult(intent, 8);
		}// 来自相机
		else if (cameraOrAlbum == CAMERA_WITH_DATA && resultCode != 0) {
			// Rebuilds the camera file from the directory and the saved photoFileName, because the
			// camera intent returns no path here.
			File oldFile = new File(screenshotsDir, photoFileName);
			Intent intent = new Intent(this, CropActivity.class);
			intent.putExtra("from", "userinfo");
			String tmpPath = oldFile.getAbsolutePath();
			AppState.selectedTag = tmpPath;
			startActivityForResult(intent, 8);
		}else if(resultCode == 8 && data != null){
			 croppedPath = data.getStringExtra("path");
			if(!TextUtils.isEmpty(croppedPath)){
				Bitmap bitmap = BitmapFactory.decodeFile(croppedPath);
				if (bitmap != null) {
					Bitmap roundBitmap = BitmapUtils.makeRoundCorner(bitmap);
					avatarView.setImageBitmap(roundBitmap);
				}
			}
		}
	}
	private String getImagePath(Uri uri) {
		String path = null;
		try {
			String[] proj = new String[] { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(uri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
		} catch (Exception e) {
			path = uri.toString().substring(5);
		}
		return path;
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bv_back:
			finish();
			break;
		case R.id.bv_filed2_button:
			MobclickAgent.onEvent(this, "MyzoneActivity_edit_done");
			inputNickname = nicknameEdit.getText().toString().trim();
			inputSentence = sentenceEdit.getText().toString().trim();
			// Device id and credentials are read fresh on every submit rather than cached from
			// onCreate.
			deviceInfoPrefs = getSharedPreferences("device_id_info", MODE_PRIVATE);
			deviceId = deviceInfoPrefs.getString("deviceId", "");
			userId = loginPrefs.getInt("userId", 0);
			userAtoken = loginPrefs.getString("userAtoken", "");
			// Analytics events fire before validation, so they are sent even when the nickname is
			// then rejected.
			if(!inputNickname.equals(savedNickname)){
				MobclickAgent.onEvent(this, "MyzoneActivity_edit_name");
			}
			if(!inputSentence.equals(savedSentence)){
				MobclickAgent.onEvent(this, "MyzoneActivity_edit_mood");
			}
			// The length is counted in UTF-16 chars after trimming, so an 11-character name is
			// rejected, while a name of only spaces trims to empty and gets the empty-name toast.
			if (inputNickname.length() > 10) {
				ToastHelper.showBasicToast("用户名不能超过10个字",toast,this);
			} else if (TextUtils.isEmpty(inputNickname)) {
				ToastHelper.showBasicToast("用户名不能为空",toast, this);

			} else {
				if (AppUtil.isNetWork(this)) {
					// Avoids stacking a second loading dialog if one is already shown.
					if (!LoadingDialog.isShowing()) {
						LoadingDialog.show(this, true, false);
					}
					// With a new avatar pending, the upload task takes over, and this branch makes
					// no direct updateUserInfo call.
					if(StringUtils.isNotBlank(croppedPath)){
						new PortraitUploadTask(this).execute();
					}else{
						// Any single difference in nickname, gender or sentence triggers the
						// update; the portrait URL is sent empty on this path.
						if (!inputNickname.equals(savedNickname)|| selectedSex != savedSex|| !inputSentence.equals(savedSentence)) {
							updateUserInfo(inputNickname, inputSentence, selectedSex, deviceId, userId,userAtoken,"");
						} else {
							// When nothing changed, no request is sent: the loader is dismissed,
							// AppState flags are set and MainActivity opens before this screen
							// finishes.
							if (LoadingDialog.isShowing()) {
								LoadingDialog.dismiss();
							}
							intent = new Intent();
							intent.setClass(this, MainActivity.class);
							AppState.brushSize = 4;
							AppState.hasUnread = true;
							startActivity(intent);
							finish();
						}
					}
				} else {
					ToastHelper.nowifiToast(toast,this);
				}
			}
			break;
		case R.id.editpersona_s_sex:
			MobclickAgent.onEvent(this, "MyzoneActivity_edit_gender");
			genderchange();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			photoFileName = savedInstanceState.getString("photoFileName", photoFileName);
		}
		setContentView(R.layout.fragment_user_info);
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.users_head_defaultpic)
		.showImageForEmptyUri(R.drawable.users_head_defaultpic)
		.showImageOnFail(R.drawable.users_head_defaultpic).cacheInMemory(true)             
		.displayer(new RoundedBitmapDisplayer(1800)).cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		deviceInfoPrefs = getSharedPreferences("device_id_info", MODE_PRIVATE);
		loginPrefs = getSharedPreferences("user_login_info", MODE_PRIVATE);// 存放用户登录信息
		loginEditor = loginPrefs.edit();
		deviceInfoEditor = deviceInfoPrefs.edit();
		userInfoPrefs = getSharedPreferences("user_info",MODE_PRIVATE);
		// Storage credentials and the last update time are read once when the screen is created.
		userSpace = userInfoPrefs.getString("huapp-user_space", "");
		userKey = userInfoPrefs.getString("huapp-user_key", "");
		userDomain = userInfoPrefs.getString("huapp-user_domain", "");
		lastUpdateTime = userInfoPrefs.getLong("time", 0);
		initView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photoFileName", photoFileName);
	}
}
