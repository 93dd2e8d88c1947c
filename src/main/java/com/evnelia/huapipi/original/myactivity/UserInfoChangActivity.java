/*
 * Lets the signed-in user edit nickname, sentence, sex and avatar, starting from values cached in
 * the user_login_info preferences. initView fills the form from those preferences. An image
 * returned for request 5, or a file under screenshotsDir for request 6, is handed to CropActivity
 * through AppState.selectedTag, and the cropped result (request 7, result 8) is shown rounded in
 * the avatar view. On save, onClick checks the nickname and then does one of three things: uploads
 * the file at AppState.avatarPath, posts the text fields through updateUserInfo, or returns to
 * MainActivity when nothing changed. photoFileName is static and also travels through the instance
 * state, so request 6 can still find its file after the activity is recreated.
 */
package com.evnelia.huapipi.original.myactivity;

import android.app.Activity;
import android.app.Dialog;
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

import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.BitmapUtils;
import com.evnelia.huapipi.util.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import com.evnelia.huapipi.activity.CropActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 个人信息
 */
public class UserInfoChangActivity extends BaseActivity implements View.OnClickListener {

	ImageView avatarView, iconView;
	Bitmap croppedBitmap;
	Intent mainIntent;
	int userId;
	EditText nicknameEditText, sentenceEditText;
	SharedPreferences userLoginPrefs, deviceInfoPrefs;
	/**
	 * The plain values are the ones loaded from preferences in initView, and the new* values are
	 * the trimmed form contents read on save; comparing the two decides whether anything changed.
	 */
	String sentence,deviceId,userAtoken,newNickname,newSentence,nickname;
	/**
	 * sex is the stored value; selectedSex starts equal to it in initView, and a save with the two
	 * still equal counts as no gender change.
	 */
	int sex,selectedSex;
	SharedPreferences.Editor userLoginEditor, deviceInfoEditor;;
	private String portraitUrl;
	/**
	 * Static, so every instance of this activity shares it; onSaveInstanceState and onCreate also
	 * carry it through the Bundle, and request 6 looks it up inside screenshotsDir.
	 */
	static String photoFileName = "";
	/**
	 * These directories are built once, when the class loads, from the external storage root.
	 */
	public final static File externalStorageDir=Environment.getExternalStorageDirectory();
	public final static File appDir = new File(externalStorageDir,"My_weixin");
	public final static File screenshotsDir = new File(appDir, "images/screenshots");
    private FrameLayout genderLayout;
    TextView labelText;
    ImageView genderIcon;
    private View avatarDialogView;
    private DisplayImageOptions displayOptions;
	private LinearLayout backLayout;
	private Button saveButton;
	private RequestParams requestParams;
	Toast toast;
	private Dialog dialog = null;

	/**
	 * Posts uid, deviceId, atoken and the portrait file, but none of the text fields, and the
	 * response goes to PortraitUploadCallback. If the file is missing, the FileNotFoundException
	 * is only printed and the post is still sent.
	 */
	private void uploadPortrait(String deviceId, int uid, String atoken,final File portraitFile) {
		requestParams = new RequestParams();
		requestParams.put("uid", new StringBuilder(String.valueOf(uid)).toString());
		requestParams.put("deviceId", deviceId);
		requestParams.put("atoken", atoken);
		try {
			requestParams.put("portraitFile", portraitFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		AppState.httpClient.post("http://user.sketchapp.example/passport/userinfo/updatePortrait.do",requestParams, new PortraitUploadCallback(this));
	}

	/**
	 * 
	 * 更新用户信息
	 * 
	 */
	final void updateUserInfo(String nickname, String sentence,int sex,
			String deviceId, int uid,String atoken) {
		requestParams = new RequestParams();
		// A null sentence leaves the sentence field out of the request. Otherwise every run of one
		// or more newlines becomes exactly two, so "a\nb" and "a\n\n\nb" both become "a\n\nb".
		if (sentence != null) {
			Matcher m = Pattern.compile("\\n\n*").matcher(
					sentence);
			String str_N = m.replaceAll("\n\n");
			requestParams.put("sentence", str_N);
		}
		// uid and sex are sent as decimal strings; for example, uid 42 goes out as "42".
		requestParams.put("uid", new StringBuilder(String.valueOf(uid)).toString());
		requestParams.put("sex", new StringBuilder(String.valueOf(sex)).toString());
		requestParams.put("nickname", nickname);
		requestParams.put("deviceId", deviceId);
		requestParams.put("atoken", atoken);
		// The reply is handled by UserInfoUpdateCallback, which gets this activity.
		AppState.httpClient
				.post("http://user.sketchapp.example/passport/userinfo/update.do",requestParams,
						new UserInfoUpdateCallback(this));
	}

	public void genderchange() {
			  new UserInfoGenderDialog(this, this, R.style.Custom_Dialog).show();
	    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The file name is restored before anything else, so a request 6 result that arrives after
		// recreation still points at the right file.
		if (savedInstanceState != null) {
			photoFileName = savedInstanceState.getString("photoFileName", photoFileName);
		}
		setContentView(R.layout.activity_user_info_chang);
		// Portraits show default_image while loading, for an empty URI (the "" fallback from
		// preferences) and on failure. RGB_565 uses 2 bytes per pixel instead of 4, and results
		// are cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_image)
		.showImageForEmptyUri(R.drawable.default_image)
		.showImageOnFail(R.drawable.default_image).cacheInMemory(true)
		.displayer(new RoundedBitmapDisplayer(1800))
		.cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		// Mode 0 is MODE_PRIVATE. Both preference files must be open before initView runs, because
		// it reads userLoginPrefs.
		deviceInfoPrefs = getSharedPreferences("device_id_info", 0);
		userLoginPrefs = getSharedPreferences("user_login_info", 0);
		userLoginEditor = userLoginPrefs.edit();
		deviceInfoEditor = deviceInfoPrefs.edit();
		initView();
	}

	public void initView() {
		// The dialog layout is inflated here but not attached to the window.
		avatarDialogView = LayoutInflater.from(this).inflate(R.layout.mdialog_modify_avatar, null);
		avatarView = (ImageView) findViewById(R.id.iv_userinfo_avatar);
		backLayout = (LinearLayout) findViewById(R.id.myback_layout);
		saveButton = (Button) findViewById(R.id.vb_userinfo_save);
		genderIcon = (ImageView) findViewById(R.id.iv_userinfo_gender);
		labelText = (TextView) findViewById(R.id.tv_userinfo_name_edit);
		genderLayout = (FrameLayout) findViewById(R.id.fl_userinfo_genderchange);
		nicknameEditText = (EditText) findViewById(R.id.et_userinfo_name);
		sentenceEditText = (EditText) findViewById(R.id.et_userinfo_saying);

		
		genderLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		iconView = (ImageView) findViewById(R.id.iv_userinfo_saying);
		// Missing keys fall back to empty strings and sex 0, and any sex other than 1 shows the
		// female icon.
		sentence = userLoginPrefs.getString("sentence", "");
		nickname = userLoginPrefs.getString("nickname", "");
		sex = userLoginPrefs.getInt("sex", 0);
		portraitUrl = userLoginPrefs.getString("portrait", "");
		selectedSex = sex;
		sentenceEditText.setText(sentence);
		ImageLoader.getInstance().displayImage(portraitUrl, avatarView,displayOptions);
		nicknameEditText.setText(nickname);
		if(sex == 1){
			  genderIcon.setBackgroundResource(R.drawable.is_male_d);
		}else{
			  genderIcon.setBackgroundResource(R.drawable.is_female_d);
		}
		backLayout.setOnClickListener(this);
		avatarView.setOnClickListener(new AvatarClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request 5, data's Uri names an image. A Uri with an authority is looked up through
		// the content resolver to get its file path, and one without an authority is used directly
		// as a file path.
		if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
			if(data != null){
				Uri selectedImage = data.getData();
				if (!TextUtils.isEmpty(selectedImage.getAuthority())) {
					Cursor cursor = getContentResolver().query(selectedImage,
							new String[] { MediaStore.Images.Media.DATA },
							null, null, null);
					if (cursor == null) {

						Toast.makeText(this, "图片没找到", 0)
								.show();
					} else {
						// Only the first row is read, and the path comes from the MediaStore DATA
						// column.
						cursor.moveToFirst();
						String path = cursor.getString(cursor
								.getColumnIndex(MediaStore.Images.Media.DATA));
						cursor.close();

						Intent intent = new Intent(this,CropActivity.class);
						intent.putExtra("from", "userinfo");
						// CropActivity gets the source path through this shared static rather than
						// the intent, so it must be set before the activity starts; request code 7
						// routes the answer back to the branch below.
						AppState.selectedTag = path;
						startActivityForResult(intent, 7);
					}
				} else {
					
					Intent intent = new Intent(this,CropActivity.class);
					intent.putExtra("from", "userinfo");
					AppState.selectedTag = selectedImage.getPath();
					startActivityForResult(intent,7);
				}
			
	
			}
		} else if (requestCode == 6 && resultCode == Activity.RESULT_OK) {

             // The file is rebuilt from the static photoFileName, which must still hold the name
             // the file was written under.
             File f = new File(screenshotsDir, photoFileName);  
			Intent intent = new Intent(this,CropActivity.class);
			intent.putExtra("from", "userinfo");
			AppState.selectedTag = f.getAbsolutePath();
			startActivityForResult(intent, 7);
		} else if (requestCode == 7 && resultCode == 8) {
			
			// CropActivity reports success with result code 8 and puts the output file in the
			// "path" extra; if decoding fails, the current avatar stays in place. This branch only
			// updates the display, and the save path decides on uploading from
			// AppState.avatarChanged.
			if (data != null) {
				String path = data.getStringExtra("path");

				if (!TextUtils.isEmpty(path)) {
					croppedBitmap = BitmapFactory.decodeFile(path);
					if (croppedBitmap != null) {
						Bitmap ovalBitmap = BitmapUtils
								.makeRoundCorner(croppedBitmap);
						avatarView.setImageBitmap(ovalBitmap);
					}
				}

			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myback_layout:
			finish();
			break;
		case R.id.vb_userinfo_save:{
		    MobclickAgent.onEvent(UserInfoChangActivity.this, "MyzoneActivity_edit_done");
		    // Both fields are trimmed, so a nickname of only spaces counts as empty and trailing
		    // spaces never count as a change.
		    newNickname = nicknameEditText.getText().toString().trim();
            newSentence = sentenceEditText.getText().toString().trim();
			// Device id, user id and token are re-read from preferences on each save, falling back
			// to "", 0 and "" when missing.
			deviceInfoPrefs = this.getSharedPreferences(
							"device_id_info",0);
			deviceId = deviceInfoPrefs.getString("deviceId", "");
			userId = userLoginPrefs.getInt("userId", 0);
			userAtoken = userLoginPrefs.getString("userAtoken", "");
            // These analytics events fire for each changed field before validation, so they are
            // logged even when the save is then rejected.
            if(!newNickname.equals(nickname)){
                MobclickAgent.onEvent(UserInfoChangActivity.this, "MyzoneActivity_edit_name");
            }
            if(!newSentence.equals(sentence)){
                MobclickAgent.onEvent(UserInfoChangActivity.this, "MyzoneActivity_edit_mood");
            }
			// Length is checked before emptiness; an 11-character nickname, for example, gets the
			// length toast and nothing is sent.
			if(newNickname.length() > 10){
				ToastHelper.showBasicToast("用户名不能超过10个字", toast,UserInfoChangActivity.this);
			  }else if(TextUtils.isEmpty(newNickname)){		
			        ToastHelper.showBasicToast("用户名不能为空", toast,UserInfoChangActivity.this);
			  }else {
				if (AppUtil.isNetWork(UserInfoChangActivity.this)) {
					// The loading dialog is shown once and stays up while a request runs; here it
					// is dismissed only on the no-change path.
					if (!LoadingDialog.isShowing()) {
						LoadingDialog.show(UserInfoChangActivity.this, true, false);
					}
					// When the avatar flag is set, only the portrait at AppState.avatarPath is
					// uploaded, and this branch does not send the edited nickname, sentence or
					// sex.
					if(AppState.avatarChanged){
						
						File portraitFile = new File(AppState.avatarPath);
						 /**
						  * 上传头像
						  */
							uploadPortrait(deviceId, userId,userAtoken, portraitFile);		
					}else{
					 /**
					  * 仅仅更新用户信息
					  */
						if(newNickname.equals(nickname) && selectedSex == sex && newSentence.equals(sentence)){
							// Nothing changed, so this closes the loading dialog, sets the two
							// shared AppState values, opens MainActivity and finishes this screen.
							if (LoadingDialog.isShowing()) {
								LoadingDialog.dismiss();
							}
							mainIntent = new Intent();
							mainIntent.setClass(UserInfoChangActivity.this,MainActivity.class);
							AppState.brushSize = 4;
							AppState.hasUnread = true;
							startActivity(mainIntent);
							finish();
						}else{
						  // selectedSex is sent, not the stored sex.
						  updateUserInfo(newNickname, newSentence,selectedSex,deviceId,userId,userAtoken);		
						}
					}
				} else {
					// Without a network nothing is sent and no loading dialog is shown.
					ToastHelper.nowifiToast(toast,	UserInfoChangActivity.this);
				}
			}
			break;
		}
        case R.id.fl_userinfo_genderchange:
            MobclickAgent.onEvent(UserInfoChangActivity.this, "MyzoneActivity_edit_gender");
            genderchange();
            break;
        }
	}
	@Override
	public String getName() {
		return "UserInfoChangActivity";
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// This pairs with the restore in onCreate, so the static name survives recreation.
		outState.putString("photoFileName", photoFileName);
	}
	
	/**
	 * This handler is built when the activity object is constructed, before onCreate runs.
	 */
	Handler handler = new UserInfoHandler(this);
	
}
