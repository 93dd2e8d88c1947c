/*
 * Lets the user edit a group's logo, name, notice and description, then submits them to the group
 * API. onCreate reads the current values from the launching intent and fills the views. Tapping a
 * text row opens EditBasicGroupNameActivity, and onActivityResult writes the returned text back
 * according to result codes 1 to 3. Tapping the logo offers the gallery (request 4) or the camera
 * (request 6); both then go through CropActivity (request 8), whose returned path is kept in
 * avatarPath. Submit starts UploadImageTask when a cropped logo exists, or otherwise posts the
 * fields at once with postGroupInfo.
 */
package com.evnelia.huapipi.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.service.background.HuapipiApplication;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.dialog.ModifyAvatarDialog;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.util.LoadingDialog;

import java.io.File;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class EditBasicGroupActivity extends BasePageActivity implements View.OnClickListener {
    
    /**
     * Camera file name shared between doGoToPhone and onActivityResult. Because it is static it is
     * not tied to one instance, so the name set before launching the camera can still be read when
     * request 6 returns.
     */
    static String captureFileName = "";
    
    public static final File externalStorageDir = Environment.getExternalStorageDirectory();

    public static final File appDir = new File(externalStorageDir, "My_weixin");

    /**
     * Directory where camera captures are written and later read back for cropping; doGoToPhone
     * creates it when it is missing.
     */
    public static final File screenshotDir = new File(appDir, "images/screenshots");
    
    private ImageView avatarView;
    
    private TextView nameView, noticeView, descrView, titleView, submitView;
    private LinearLayout backLayout;
    private RelativeLayout nameLayout;
    private LinearLayout noticeLayout, descrLayout;
    Intent intent;
    
    /**
     * Values read from the launching intent in onCreate. They fill the views and give each editor
     * its starting text, and groupNo is sent with the update.
     */
    private String logoUrl,groupName, notice, descr, groupNo ;
    
    
    String groupId,inputName, inputNotice, inputDescr;;

    private String groupLogo;
    /**
     * The upload settings are read from the "user_info" preferences only when a cropped logo is
     * submitted; avatarPath holds the cropped file path returned with result code 8.
     */
    String uploadSpace, uploadKey, uploadDomain, avatarPath ;;
    
    private SharedPreferences userPrefs;
    int retryCount = 0;
    long lastUploadTime = 0;
    
    
    /**
     * Resolves a content URI to a file path by reading the MediaStore DATA column of the first
     * row. Any failure, including a missing row or column, drops into the fallback.
     */
    private String getPathFromUri(Uri uri) {
        String result = null;
        try {
            String[] proj = {MediaColumns.DATA};
            // managedQuery hands the cursor to the activity to manage, which is why it is not
            // closed here.
            Cursor cursor = managedQuery(uri, proj, null, null, null);
            int index = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
            cursor.moveToFirst();
            result = cursor.getString(index);
        } catch (Exception e) {
            // fall back to the uri text without its "file:" prefix
            result = uri.toString().substring(5);
        }
        return result;
    }

    /**
     * Sends the edited group fields together with the session's uid, deviceId and token.
     * GroupEditCallback receives the response, so nothing on screen is updated in this method.
     */
    final void postGroupInfo(String groupName, String originGroupPicPath, String descr, String notice) {
        RequestParams params = new RequestParams();
        params.put("uid", "" + AppState.userId);
        params.put("deviceId", "" + AppState.deviceId);
        params.put("atoken", "" + AppState.userToken);
        params.put("groupno", "" + groupNo);
        params.put("name", groupName);
        params.put("logoUrl", originGroupPicPath);
        params.put("descr", descr);
        params.put("notice", notice);
        AppState.uploadQueue.post(ApiUrls.groupApiHost + "ppgroup/info", params , new GroupEditCallback(this));
    }
    
    
    /**
     * Binds the views, shows the header's submit button and title, loads the current logo through
     * the shared image loader and registers this activity as click listener for every editable
     * row. It must run after onCreate has read the intent, because it displays logoUrl, notice,
     * descr and groupName.
     */
    private void initScreenSize(){
    	nameLayout = (RelativeLayout)findViewById(R.id.modifyGroupTitle);
    	descrLayout =  (LinearLayout)findViewById(R.id.modifyGroupDescrilayout );
    	noticeLayout = (LinearLayout) findViewById(R.id.modifyGroupAnnounceLayout );
    	
    	avatarView = (ImageView) findViewById(R.id.modifyGroupImg);
        nameView = (TextView) findViewById(R.id.modifyGroupTitleText);
        noticeView = (TextView) findViewById(R.id.modifyGroupAnnounceText);
        descrView = (TextView) findViewById(R.id.modifyGroupDescriText);
        
        titleView = (TextView) findViewById(R.id.txt_head_title);
        submitView = (TextView) findViewById(R.id.txt_head_right);
        
        backLayout = (LinearLayout) findViewById(R.id.lly_head_leftBtn);
        
        submitView.setVisibility(View.VISIBLE);
        
        submitView.setText("提交");
        titleView.setText("编辑小组资料");
        
        
        HuapipiApplication.imageLoader.displayImage(logoUrl, avatarView, ImageOptions.plainOptions);
        
        backLayout.setOnClickListener(this);
        submitView.setOnClickListener(this);
        
        avatarView.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        descrLayout.setOnClickListener(this);
        
        nameView.setText(descr);
        noticeView.setText(notice);
        descrView.setText(descr);
        nameView.setText(groupName);
    }
    
    
    @Override
    public String getName() {
        return "EditBasicGroupActivity";
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String text;
        // result codes 1-3 carry the edited name, notice and description
        if(null!=data){
        	text = data.getStringExtra("text");
        	if(resultCode==1){
        		nameView.setText(""+text);
        	}else if(resultCode==2){
        		noticeView.setText(""+text);
        	}else if(resultCode==3){
        		descrView.setText(""+text);
        	}
        }
      // Gallery pick: the chosen image's path is placed in AppState.selectedTag before
      // CropActivity starts, since only the "from" tag travels in the intent.
      if (requestCode == 4 && resultCode != 0) {
    	    intent = new Intent(this, CropActivity.class);
            intent.putExtra("from", "userinfo");
            AppState.selectedTag=getPathFromUri(data.getData());
            startActivityForResult(intent, 8);
        } else if (requestCode == 6 && resultCode != 0) {
            // The camera wrote to screenshotDir/captureFileName through EXTRA_OUTPUT, so that path
            // is rebuilt here and data is not used in this branch.
            File picture = new File(screenshotDir, captureFileName);
            Intent intent = new Intent(this, CropActivity.class);
            intent.putExtra("from", "userinfo");
            AppState.selectedTag=picture.getAbsolutePath();
            startActivityForResult(intent, 8);
            
        } else if (resultCode == 8 && data != null) {
        	avatarPath = data.getStringExtra("path");
            if (!TextUtils.isEmpty(avatarPath)) {
                Bitmap bitmap = BitmapFactory.decodeFile(avatarPath);
                if(null!=bitmap)
                avatarView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onClick(View v) {
        
    	switch (v.getId()) {
		case R.id.lly_head_leftBtn:
			finish();
			break;
		// Submit: the name must not be blank, and whitespace-only counts as blank; the notice and
		// description may be empty. The loading dialog is shown once here, and this method never
		// dismisses it; onDestroy does if it is still showing.
		case R.id.txt_head_right:
			inputName = nameView.getText().toString();
        	inputNotice = noticeView.getText().toString();
        	inputDescr = descrView.getText().toString();
        	if (StringUtils.isBlank(inputName)) {
				ToastHelper.showCenterToast("名称不能为空", this);
				return;
			}
        	
        	if(!LoadingDialog.isShowing())
        		LoadingDialog.show(this, false, false);
        	
        	// A cropped logo exists only after result 8, so its presence decides between uploading
        	// the image first and posting the text fields right away with groupLogo.
        	if(StringUtils.isNotBlank(avatarPath)){
        			userPrefs = getSharedPreferences("user_info", 0);
        			uploadSpace = userPrefs.getString("huapp_talkc_space", "");
        	        uploadKey = userPrefs.getString("huapp_talkc_key", "");
        	        uploadDomain = userPrefs.getString("huapp_talkc_domain", "");
        	        lastUploadTime = userPrefs.getLong("time", 0);
                    new UploadImageTask(this).execute();
        	}else{
        			postGroupInfo(inputName, groupLogo, inputDescr,inputNotice);
        	}
			break;
		case R.id.modifyGroupImg:
			// Both actions of the dialog start an activity for result: the gallery pick returns to
			// request 4 and the camera capture returns to request 6.
			new ModifyAvatarDialog(EditBasicGroupActivity.this, R.style.BeautySimilarDialog) {
	            @Override
	            public void doGoToImg() {
	                dismiss();
	                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	                startActivityForResult(intent, 4);
	            }
	            @Override
	            public void doGoToPhone() {
	                dismiss();
	                // Without mounted external storage the capture file cannot be written, so the
	                // camera is not launched.
	                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	                    return;
	                }
	                try {
	                    captureFileName = "";
	                    // Names the file after the current time in milliseconds, so a time of
	                    // 12345 gives 12345.png and successive captures don't overwrite each
	                    // other.
	                    captureFileName = new StringBuilder(String.valueOf(new Date().getTime())).append(".png").toString();
	                    File dir = EditBasicGroupActivity.screenshotDir;
	                    if (!dir.exists()) {
                            dir.mkdirs();
                        }
	                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
	                    File file = new File(dir, captureFileName);
	                    Uri uri = Uri.fromFile(file);
	                    intent.putExtra("orientation", 0);
	                    intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);
	                    // If no camera app handles the intent, the exception is caught and nothing
	                    // happens.
	                    startActivityForResult(intent, 6);
	                } catch (ActivityNotFoundException e) {
	        
	                }
	            }
	            
	        }.show();
			break;
		// Each row opens the same editor with its current value and a "from" tag. The request
		// codes 1 to 3 equal the result codes the editor sends back, but onActivityResult looks
		// only at the result code.
		case R.id.modifyGroupTitle:
			intent = new Intent(EditBasicGroupActivity.this, EditBasicGroupNameActivity.class);
	        intent.putExtra("text", groupName);
	        intent.putExtra("from", "updateGroupName");
	        startActivityForResult(intent, 1);
			break;
		case R.id.modifyGroupAnnounceLayout:
			intent = new Intent(EditBasicGroupActivity.this, EditBasicGroupNameActivity.class);
	        intent.putExtra("text", notice);
	        intent.putExtra("from", "updateGroupNotice");
	        startActivityForResult(intent, 2);
			break;
		case R.id.modifyGroupDescrilayout:
			intent = new Intent(EditBasicGroupActivity.this, EditBasicGroupNameActivity.class);
	        intent.putExtra("text", descr);
	        intent.putExtra("from", "updateGroupDescr");
	        startActivityForResult(intent, 3);
			break;
		default:
			break;
		}
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_basic_group);
        // All group fields are read from the intent before initScreenSize uses them.
        intent = getIntent();
        logoUrl = intent.getStringExtra("logoUrl");
        notice = intent.getStringExtra("notice");
    	descr = intent.getStringExtra("descr");
    	groupNo = intent.getStringExtra("groupno");
    	groupName = intent.getStringExtra("groupname");
    	groupId = intent.getStringExtra("groupId");
        initScreenSize();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the shared loading dialog so that it doesn't outlive this screen after a
        // submit.
        super.onDestroy();
        if(LoadingDialog.isShowing())
  		  LoadingDialog.dismiss();
    }

}
