/*
 * Screen for composing a picture post: it shows thumbnails of the images held in
 * ImageAdapter.selectedImages, lets the user add more through ImageFloderActivity, and on send
 * uploads the images one at a time before saving the post with its text, channel and optional
 * label. Upload progress lives in uploadIndex and uploadedUrls. uploadImg sends the file at
 * uploadIndex and hands the reply to UploadCallback, while savepict joins uploadedUrls into one
 * string for sendSavePic. The chosen channel is shared through the static
 * TextViewStatusHelper.channelId, which is reset when the channel panel is tapped and when the
 * screen is destroyed.
 */
package com.evnelia.huapipi.original.myactivity.sendcontent;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.ImageAdapter;
import com.evnelia.huapipi.channel.loader.ChannelLoader;
import com.evnelia.huapipi.http.ImageLoaderLocal;
import com.evnelia.huapipi.http.ImageLoaderLocal.Type;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.original.myactivity.MainActivity;
import com.evnelia.huapipi.original.utils.FileUtils;
import com.evnelia.huapipi.original.utils.TextViewStatusHelper;
import com.evnelia.huapipi.util.LoadingDialog;
import com.evnelia.huapipi.view.tag.FlowLayout;
import com.umeng.analytics.MobclickAgent;

import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SendPicActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Limit on the trimmed text length, checked when send is tapped and checked again in savepict.
	 */
	int maxWordLength=140;//最大字数
	Handler handler;
	private TextView cancelView;
	private TextView sendView;

	TextView hintView;
	private EditText wordEdit;
	private ImageView addImageView;

	private FlowLayout imageLayout;

	Intent intent;
	/**
	 * Count of selected images, refreshed from ImageAdapter.selectedImages in initView and
	 * onActivityResult; send refuses to start while it is zero.
	 */
	int imageCount;

	Toast toast;

	ChannelLoader channelLoader;

	TextViewStatusHelper statusHelper;

	RelativeLayout channelPanel;
	RelativeLayout labelPanel;

	TextView labelText;
	TextView labelPrompt;
	FlowLayout labelLayout;

	private ImageView guideView;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	/**
	 * Read once in onCreate before initView runs, so the guide image is made visible only while
	 * the stored flag is absent or false.
	 */
	private boolean labelGuideShown;//是否显示过标签指引

	public SendPicActivity(){
		handler=new PicMessageHandler(this);
	}

	/**
	 * Clears the shared selection before returning to MainActivity so the next visit starts with
	 * no images; both the back button and the hardware back key end up here.
	 */
	private void backToMain()
	{
		intent = new Intent();
		intent.setClass(getApplicationContext(), MainActivity.class);
		ImageAdapter.selectedImages.clear();
		startActivity(intent);
		finish();
	}

	/**
	 * Requests the channel list for picture posts; the reply goes to LabelResponseCallback.
	 */
	public void getMainLabel()
	{
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("type", "pic");

		AppState.httpClient.get("http://api.sketchshare.example/channel/v2/list", params, new LabelResponseCallback(this));
	}

	@Override
	public String getName()
	{
		return "SendPicActivity";
	}

	public void initView()
	{
		labelPanel = (RelativeLayout) findViewById(R.id.channel_label_panel);
		channelPanel = (RelativeLayout) findViewById(R.id.channelPanel);

		labelPanel.setOnClickListener(this);
		channelPanel.setOnClickListener(this);
		
		labelLayout = (FlowLayout) findViewById(R.id.label_container);
		labelText = (TextView) findViewById(R.id.label_text);
		labelPrompt = (TextView) findViewById(R.id.label_prompt);

		cancelView = (TextView) findViewById(R.id.backButton);
		sendView = (TextView) findViewById(R.id.picSendButton);
		hintView = (TextView) findViewById(R.id.hint);
		wordEdit = (EditText) findViewById(R.id.picWordEdit);
		addImageView = (ImageView) findViewById(R.id.addImage);
		imageLayout = (FlowLayout) findViewById(R.id.imageLayout);
		
		guideView = (ImageView)findViewById(R.id.labelGuide);
		guideView.setOnClickListener(this);
		if (!labelGuideShown) {
			guideView.setVisibility(View.VISIBLE);
		}
		
		imageCount=ImageAdapter.selectedImages.size();
		if (imageCount>0) {
			LayoutInflater inflater=LayoutInflater.from(this);
			ImageView image;
			// Each thumbnail gets its position in selectedImages as its view id, so a tap can be
			// mapped back to its image, e.g. the third image gets id 2.
			for (int i=0;i<imageCount;i++) {
				image=(ImageView)inflater.inflate(R.layout.image_thumb, imageLayout,false);
				ImageLoaderLocal.getInstance(3, Type.LIFO).loadImage(ImageAdapter.selectedImages.get(i), image);
				imageLayout.addView(image);
				image.setId(i);
				image.setOnClickListener(new ThumbClickListener(this));
			}
		}
		// The add button stays visible for 0 to 2 images and is hidden at 3 or more, capping the
		// picker entry point at three images.
		if (imageCount<3) {
			addImageView.setVisibility(View.VISIBLE);
		}else{
			addImageView.setVisibility(View.GONE);
		}
		wordEdit.addTextChangedListener(new PicWordWatcher(this));

		cancelView.setOnClickListener(this);
		sendView.setOnClickListener(this);
		addImageView.setOnClickListener(this);
	}

	/**
	 * Rebuilds the thumbnail row from scratch after the picker started with request code 1
	 * returns, since the picker may have changed selectedImages.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode==1 && requestCode==1) {
			imageCount=ImageAdapter.selectedImages.size();
			if (imageLayout.getChildCount()!=0) {
				imageLayout.removeAllViews();
			}
			if (imageCount>0) {
				LayoutInflater inflater=LayoutInflater.from(this);
				ImageView image;
				for (int i=0;i<imageCount;i++) {
					image=(ImageView)inflater.inflate(R.layout.image_thumb, imageLayout,false);
					ImageLoaderLocal.getInstance(3, Type.LIFO).loadImage(ImageAdapter.selectedImages.get(i), image);
					imageLayout.addView(image);
					image.setId(i);
					image.setOnClickListener(new ThumbResultClickListener(this));
				}
			}
			if (imageCount<3) {
				addImageView.setVisibility(View.VISIBLE);
			}else{
				addImageView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		// Deselects the channel: chip styles are cleared, the panel hides, and channelId 0 is what
		// sendSavePic then sends.
		case R.id.channelPanel:
			statusHelper.clearTextViewStatus();
			channelPanel.setVisibility(View.GONE);
			TextViewStatusHelper.channelId = 0;
			break;
		// With the label text emptied, sendSavePic adds no labels parameter.
		case R.id.channel_label_panel:
			labelText.setText("");
			labelPanel.setVisibility(View.GONE);
			break;
		case R.id.backButton:
			backToMain();
			break;
		case R.id.addImage:
			intent = new Intent();
			intent.setClass(this, ImageFloderActivity.class);
			intent.putExtra("tag", "sendPic");
			// Uploaded URLs are discarded because the selection may change, so every image is
			// uploaded again on the next send.
			uploadedUrls.clear();
			startActivityForResult(intent, 1);
			break;
		case R.id.labelGuide:
			// Storing true keeps the guide hidden on later visits, since onCreate reads this key
			// into labelGuideShown.
			prefsEditor = prefs.edit();
			prefsEditor.putBoolean("labelGuide_first", true);
			prefsEditor.commit();
			guideView.setVisibility(View.GONE);
			break;
		case R.id.picSendButton:
			if (imageCount<=0) {
				ToastHelper.showToast("图片不能为空", toast, this);
			}else{
				int current=wordEdit.getText().toString().trim().length();
				if (current>maxWordLength) {
					ToastHelper.showToast("文字超过字数限制", toast, this);
				}else{
					if (!LoadingDialog.isShowing())
					{
						LoadingDialog.show(this, false, true);
					}
					// Send resumes where an earlier attempt stopped: with 3 of 3 images uploaded
					// the post is saved at once; with 1 of 3, uploading restarts at index 1; with
					// none, uploadImg runs from the current uploadIndex.
					if (uploadedUrls.size()>0) {
						if (uploadedUrls.size()==imageCount) {
							savepict();
						}else{
							uploadIndex=uploadedUrls.size();
							uploadImg();
						}
					}else{
						uploadImg();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Position in ImageAdapter.selectedImages of the next image to upload.
	 */
	int uploadIndex=0;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendpic);
		prefs = getSharedPreferences("user_info", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		labelGuideShown = prefs.getBoolean("labelGuide_first", false);
		initView();
		getMainLabel();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Resets the shared channel id so a later compose screen does not start with this
		// selection, and dismisses the loading dialog that send may have left open.
		TextViewStatusHelper.channelId = 0;

		if (LoadingDialog.isShowing())
		{
			LoadingDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			backToMain();
			return true;
		} else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
	/**
	 * URLs of images already uploaded, in the order savepict joins them.
	 */
	List<String> uploadedUrls=new ArrayList<String>();
	private StringBuilder imagePaths=new StringBuilder();
	/**
	 * Builds the url value as a comma-separated list with no trailing comma, e.g. a, b, c becomes
	 * "a,b,c"; an empty list gives an empty string.
	 */
	public void savepict(){
		imagePaths.setLength(0);
		for (int i=0;i<uploadedUrls.size();i++) {
			if (i==uploadedUrls.size()-1) {
				imagePaths.append(uploadedUrls.get(i));
			}else{
				imagePaths.append(uploadedUrls.get(i)).append(",");
			}
		}
		String word=wordEdit.getText().toString().trim();
		//如果字数超过限制
		if (word.length() > maxWordLength) {
			ToastHelper.showToast("文字超过字数限制", toast, this);
		}else{
			String msgStr = null;
			if (word != null)
			{
				msgStr = word;
				// 过滤空行
				Pattern pattern = Pattern.compile("\\n\n*");
				Matcher matcher = pattern.matcher(msgStr);
				msgStr = matcher.replaceAll("\n\n");
			}
			sendSavePic(imagePaths.toString(), msgStr);
		}
	}
	
	/**
	 * Sends the save request with the joined image URLs, the current channel id and, when the
	 * label text is non-empty, a one-element JSON array holding the trimmed label; SavePicCallback
	 * handles the reply.
	 */
	public void sendSavePic(String url, String textStr)
	{
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("atoken", AppState.userToken);
		params.put("channelId", TextViewStatusHelper.channelId + "");
		if (StringUtils.isNotEmpty(labelText.getText()))
		{
			String label = labelText.getText().toString().trim();
			List<String> labels = new ArrayList<String>();
			labels.add(label);
			params.put("labels", JSONObject.toJSONString(labels));
		}
		if (textStr != null)
		{
			MobclickAgent.onEvent(this.getApplicationContext(), "ShareActivity_text");
			
			// Runs of two or more newlines become exactly two before the text is sent as word.
			Pattern pattern = Pattern.compile("\\n\n\n*");
			Matcher matcher = pattern.matcher(textStr);
			textStr = matcher.replaceAll("\n\n");
			params.put("word", textStr);
		}
		params.put("url", url);
		AppState.httpClient.get("http://api.sketchshare.example/dynamic/save/pic", params, new SavePicCallback(this));
	}
	
	
	/**
	 * Uploads only the image at uploadIndex, so one call covers one file; a missing or zero-length
	 * file shows a toast and posts message 29 to the handler instead of sending anything.
	 */
	public void uploadImg(){
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("atoken", AppState.userToken);
		File file=new File(ImageAdapter.selectedImages.get(uploadIndex));
		if (!file.exists() || file.length()<=0) {
			ToastHelper.showToast("文件不存在", toast, this);
			handler.sendEmptyMessage(29);
		}else{
			try {
				// The file's MD5 is sent as imgName; if hashing throws, the stack trace is printed
				// and the post still goes out without imgName or imgFile.
				String md5=FileUtils.md5(file);
				params.put("imgName", md5);
				params.put("imgFile", file);
			} catch (Exception e) {
				e.printStackTrace();
			}
			AppState.httpClient.post("http://ims.sketchshare.example/dynamic/upload/img", params, new UploadCallback(this));
		}
	}
}
