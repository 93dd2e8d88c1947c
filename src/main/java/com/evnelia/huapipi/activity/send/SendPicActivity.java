/*
 * Composes and publishes a picture post, or a hand-drawn one when the from extra is handDrawn, and
 * falls back to a text-only talk post when no picture is selected. onCreate reads upload settings
 * and the label-guide flag from the user_info preferences, then initView builds thumbnails from
 * the static ImageGridAdapter3.selectedPaths, initScreenSize binds the label adapter and
 * getMainLabel fetches labels. uploadImg posts the picture at imageIndex, savepict joins the paths
 * gathered in selectedPaths, and sendSavePic posts them with the text, labels and @ ids. The
 * picker and @-user screens return through onActivityResult with request codes 1 and 2.
 */
package com.evnelia.huapipi.activity.send;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.AtUserListActivity;
import com.evnelia.huapipi.activity.BasePageActivity;
import com.evnelia.huapipi.activity.MainActivity;
import com.evnelia.huapipi.adapter.ImageGridAdapter3;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.dialog.LabelCustomDialog;
import com.evnelia.huapipi.http.ImageLoaderLocal;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.BitmapUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.original.utils.LabelSelector;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.LoadingDialog;
import com.evnelia.huapipi.view.tag.FlowLayout;
import com.evnelia.huapipi.view.tag.TagAdapter;
import com.evnelia.huapipi.view.tag.TagFlowLayout;
import com.pipi.android.api.ApiResponse;
import com.pipi.android.api.ApiResult;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class SendPicActivity extends BasePageActivity implements
		OnClickListener {
	Toast toast;
	private EditText contentEdit;

	private FlowLayout picContainer;

	private ImageView addPicView;
	Button sendButton;
	/**
	 * Number of pictures in the shared selection, refreshed in initView and on request code 1; it
	 * picks the send path in onClick and hides the add button at 3.
	 */
	private int picCount;
	Intent intent;
	private SharedPreferences prefs;
	private Editor prefsEditor;
	/**
	 * True once the label guide image was dismissed (stored as labelGuide_first); while false,
	 * initView shows the guide.
	 */
	private boolean labelGuideShown;

	String from;
	// 标注@的user id
	String[] atIds;
	/**
	 * Filled from the at_name extra of the request-2 result and passed back to AtUserListActivity
	 * with atIds so it can show the current choice.
	 */
	private String[] atNames;
	private String atUidsJoined;
	SharedPreferences userPrefs;
	TagFlowLayout labelFlow;
	private TagAdapter labelAdapter;
	private TextView addLabelView;

	TagFlowLayout selectedLabelFlow;

	private TextView cancelView;

	private ImageView labelGuideView;
	private RelativeLayout atUserLayout;
	private TextView atUserText;
	TextView countView;

	/**
	 * Position in ImageGridAdapter3.selectedPaths of the picture uploadImg sends; reset to 0
	 * together with selectedPaths whenever the picker is opened again.
	 */
	int imageIndex = 0;
	String picSpace;
	String picKey;
	String picDomain;
	/**
	 * Collects uploaded picture paths; savepict drops its last character before sending, so it
	 * must be non-empty by then.
	 */
	StringBuilder selectedPaths = new StringBuilder();
	/**
	 * Limit on the trimmed text length, checked before both picture and text-only sends.
	 */
	int maxTextLength = 1000;
	ApiResult apiClient;
	ApiResponse<String> apiResult;

	/**
	 * @-user ids restored in initView from the atlist_at preference.
	 */
	List<String> cachedAtUsers = new ArrayList<String>();
	// 标签
	List<String> labels;

	{
		// Custom labels typed by the user, at most 8 (checked in onClick and initScreenSize); sent
		// as a JSON array, e.g. ["sky","sea"].
		labels = new ArrayList<String>();
	}

	/**
	 * Binds the label list to labelFlow on the first call and only refreshes it afterwards; it
	 * must follow initView, which looks up both flow layouts. Clicking on selectedLabelFlow is
	 * turned off once labels reaches 8, matching the limit in onClick.
	 */
	final void initScreenSize() {
		if (labelAdapter == null) {
			labelAdapter = new SelectedTagAdapter(this, labels);
			selectedLabelFlow.setClick(labels.size() == 8 ? false : true);
			labelFlow.setAdapter(labelAdapter);
		} else {
			selectedLabelFlow.setClick(labels.size() == 8 ? false : true);
			labelAdapter.notifyDataChanged();
		}

	}

	/**
	 * Requests the label list for this post type: the type parameter is handDrawn or pic depending
	 * on from, and TagListCallback handles the reply. from must be non-null here.
	 */
	public void getMainLabel() {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		if (from.equals("handDrawn")) {
			params.put("type", "handDrawn");
		} else {
			params.put("type", "pic");
		}
		AppState.uploadQueue.get("https://api.picshare.example/channel/simple/list",
				params, new TagListCallback(this));
	}

	@Override
	public String getName() {
		return "SendPicActivity";
	}

	public void initView() {
		userPrefs = this.getSharedPreferences("user_info", 0);
		String atlist_at = this.userPrefs.getString("atlist_at", "");
		String at_user = userPrefs.getString("at_user", "");
		// The cached @-list is reused only when it was stored for the current user id; e.g.
		// atlist_at "5,9" adds the entries 5 and 9.
		if (at_user != null
				&& at_user.equals(AppState.userId + "")) {
			String atArray[] = atlist_at.split(",");
			if (StringUtils.isNotBlank(atlist_at) && atArray != null && atArray.length > 0) {
				List<String> list = Arrays.asList(atArray);
				if (CollectionUtils.isNotEmpty(list)) {
					cachedAtUsers.addAll(list);
				}
			}
		}
		atUserLayout = (RelativeLayout) findViewById(R.id.at_user_layout_pic);
		atUserText = (TextView) findViewById(R.id.at_user_text_pic);
		atUserLayout.setOnClickListener(this);

		labelFlow = (TagFlowLayout) findViewById(R.id.fl_flow_tag);
		addLabelView = (TextView) findViewById(R.id.add_label_tv);
		addLabelView.setOnClickListener(this);
		selectedLabelFlow = (TagFlowLayout) findViewById(R.id.ll_curr_label);
		cancelView = (TextView) findViewById(R.id.send_pic_cancel);

		sendButton = (Button) findViewById(R.id.send_pic_send_btn);
		countView = (TextView) findViewById(R.id.words_count);
		contentEdit = (EditText) findViewById(R.id.send_pic_content);
		addPicView = (ImageView) findViewById(R.id.add_picture);
		picContainer = (FlowLayout) findViewById(R.id.pic_container);
		labelGuideView = (ImageView) findViewById(R.id.label_first_img);
		labelGuideView.setOnClickListener(this);
		if (!labelGuideShown) {
			labelGuideView.setVisibility(View.VISIBLE);
		}
		// The selection lives in a static list shared with the picker, so the thumbnails show
		// whatever was picked before this screen opened.
		picCount = ImageGridAdapter3.selectedPaths.size();
		if (picCount > 0) {
			LayoutInflater inflater = LayoutInflater.from(this);
			for (int i = 0; i < picCount; i++) {
				ImageView imageView = (ImageView) inflater
						.inflate(R.layout.image_view,
								picContainer, false);
				ImageLoaderLocal.getInstance(3, ImageLoaderLocal.Type.LIFO)
						.loadImage(ImageGridAdapter3.selectedPaths.get(i),
								imageView);
				picContainer.addView(imageView);
				// Each thumbnail's view id is its index in selectedPaths.
				imageView.setId(i);
				imageView.setOnClickListener(new PreviewPicClickListener(this));
			}
		}
		// At most three pictures: the add button hides once three are selected.
		if (picCount < 3) {
			addPicView.setVisibility(View.VISIBLE);
		} else {
			addPicView.setVisibility(View.GONE);
		}

		contentEdit.addTextChangedListener(new WordCountWatcher(this));
		cancelView.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		addPicView.setOnClickListener(this);
		contentEdit.setOnTouchListener(new ScrollTouchListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Picker result: the thumbnail strip is rebuilt from the shared list, so existing views
		// are removed first to avoid showing a picture twice.
		if (requestCode == 1 && requestCode == 1) {
			picCount = ImageGridAdapter3.selectedPaths.size();
			if (picContainer.getChildCount() != 0) {
				picContainer.removeAllViews();
			}
			if (picCount > 0) {
				LayoutInflater inflater = LayoutInflater.from(this);
				for (int i = 0; i < picCount; i++) {
					ImageView imageView = (ImageView) inflater.inflate(
							R.layout.image_view, picContainer, false);
					ImageLoaderLocal.getInstance(3, ImageLoaderLocal.Type.LIFO)
							.loadImage(ImageGridAdapter3.selectedPaths.get(i),
									imageView);
					picContainer.addView(imageView);
					imageView.setId(i);
					imageView.setOnClickListener(new ThumbPreviewClickListener(this));
				}
			}
			if (picCount < 3) {
				addPicView.setVisibility(View.VISIBLE);
			} else {
				addPicView.setVisibility(View.GONE);
			}
		}
		// @-user picker result; a null intent keeps the previous selection, and names are shown
		// comma-joined with the trailing comma cut, e.g. Ann and Bo give Ann,Bo.
		if (requestCode == 2 && requestCode == 2) {
			if (data != null) {
				StringBuffer sbf = new StringBuffer();
				atIds = data.getStringArrayExtra("at_id");
				atNames = data.getStringArrayExtra("at_name");
				if (atNames != null && atNames.length > 0) {
					for (int i = 0; i < atNames.length; i++) {
						sbf.append(atNames[i] + ",");
					}
					String at_user = sbf.toString();
					this.atUserText.setText(at_user.subSequence(0,
							at_user.length() - 1));
				} else {
					this.atUserText.setText("");
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_pic_cancel:
			ensureUserInfo();
			break;
		case R.id.add_picture:
			intent = new Intent();
			intent.setClass(this, ImageFloderActivity.class);
			intent.putExtra("tag", "sendPic");
			// Reopening the picker restarts the upload sequence, so imageIndex and the collected
			// paths are reset.
			imageIndex = 0;
			selectedPaths.delete(0, selectedPaths.length());
			startActivityForResult(intent, 1);
			break;
		case R.id.send_pic_send_btn:
			TCAgent.onEvent(this, "h_faqi_tuwen_fabu");
			// With pictures, over-limit text stops with a toast; otherwise the button is disabled,
			// a loading dialog shown and UploadPicTask started. Without pictures but with text, a
			// talk post is sent if the network is available; with neither, an empty-content toast
			// is shown.
			if (picCount > 0) {
				if (contentEdit.getText().toString().trim().length() > maxTextLength) {
					ToastHelper.showToast("文字超过字数限制", toast, this);
					return;
				}
				sendButton.setClickable(false);
				if (!LoadingDialog.isShowing()) {
					LoadingDialog.show(this, false, true);
				}
				new UploadPicTask(this).execute();
			} else if (contentEdit.getText().toString().trim().length() > 0) {
				if (AppUtil.isNetWork(this)) {
					sendTalk(contentEdit.getText().toString().trim());
				} else {
					ToastHelper.nowifiToast(toast, this);
				}

			} else {
				ToastHelper.showToast("内容不能为空", toast, this);
			}
			break;
		// 显示自定标签
		case R.id.add_label_tv:
			if (labels.size() == 8) {
				ToastHelper.showCenterToast("标签最多能打8个", this);
				return;
			}
			// confrim is overridden to reject a label equal to one already chosen, returning an
			// empty string after a toast, and otherwise to add it and refresh the label flow; a
			// blank result from the base dialog adds nothing.
			new LabelCustomDialog(this, R.style.dialog) {
				@Override
				public String confrim(String text) {
					String label = super.confrim(text);
					if (StringUtils.isNotBlank(label)) {
						if (CollectionUtils.isNotEmpty(labels)) {
							for (String labelStr : labels) {
								if (StringUtils.equals(text, labelStr)) {
									ToastHelper.showCenterToast("该标签已经选择过",
											SendPicActivity.this);
									return "";
								}
							}
						}
						labels.add(text);
						initScreenSize();
					}
					return super.confrim(text);
				}
			}.show();
			break;
		case R.id.at_user_layout_pic:
			intent = new Intent(this, AtUserListActivity.class);
			intent.putExtra("type_all", "send");
			intent.putExtra("at_id", atIds);
			intent.putExtra("at_name", atNames);
			startActivityForResult(intent, 2);
			break;
		case R.id.label_first_img:
			// Dismissing the guide stores labelGuide_first in user_info, which this screen and
			// SendTalkActivity both read, so later launches skip it.
			prefsEditor = prefs.edit();
			prefsEditor.putBoolean("labelGuide_first", true);
			prefsEditor.commit();
			labelGuideView.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Leaves the screen and clears the shared picture selection; a hand-drawn post just finishes
	 * back to its caller, other posts start MainActivity first. Both the cancel view and the back
	 * key come here.
	 */
	private void ensureUserInfo() {
		if (from != null && from.equals("handDrawn")) {
			ImageGridAdapter3.selectedPaths.clear();
			SendPicActivity.this.finish();
		} else {
			intent = new Intent();
			intent.setClass(getApplicationContext(), MainActivity.class);
			ImageGridAdapter3.selectedPaths.clear();
			startActivity(intent);
			SendPicActivity.this.finish();
		}
		overridePendingTransition(R.anim.pull_in_from_left,
				R.anim.push_out_to_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_pict);
		// Preferences are read before initView because it uses labelGuideShown.
		prefs = this.getSharedPreferences("user_info", 0);
		picSpace = prefs.getString("huapp_pic_space", "");
		picKey = prefs.getString("huapp_pic_key", "");
		picDomain = prefs.getString("huapp_pic_domain", "");
		lastTime = prefs.getLong("time", 0l);
		prefsEditor = prefs.edit();
		labelGuideShown = prefs.getBoolean("labelGuide_first", false);
		intent = getIntent();
		// from must be set by the caller: getMainLabel and sendSavePic call from.equals directly,
		// and only ensureUserInfo checks for null.
		from = intent.getStringExtra("from");
		initView();
		initScreenSize();
		getMainLabel();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The selected channel is a static value, so it is reset to 0 to keep the next compose
		// screen from inheriting it.
		LabelSelector.selectedLabelId = 0;
		if (LoadingDialog.isShowing()) {
			LoadingDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ensureUserInfo();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Builds the final text for a picture post: over-limit text stops with a toast; otherwise
	 * every run of one or more newlines becomes exactly two, e.g. a\nb and a\n\n\nb both become
	 * a\n\nb.
	 */
	public void savepict() {
		String pict_text = contentEdit.getText().toString().trim();
		if (pict_text.length() > maxTextLength) {
			ToastHelper.showToast("文字超过字数限制", toast, this);
			return;
		}
		String newPictContent = null;
		if (null != pict_text) {
			Pattern p = Pattern.compile("\\n\n*");
			Matcher m = p.matcher(pict_text);
			newPictContent = m.replaceAll("\n\n");
		}
		// Drops the last character of the collected paths before passing them as the url
		// parameter.
		sendSavePic(this.selectedPaths.substring(0,
				this.selectedPaths.length() - 1), newPictContent);
	}

	/**
	 * Posts the picture post with user data, channel id, labels as JSON, text, image paths and
	 * comma-joined @ ids; the endpoint depends on from, and SavePicCallback receives the reply.
	 */
	public void sendSavePic(String pict_path, String word) {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("atoken", AppState.userToken);
		params.put("channelId", LabelSelector.selectedLabelId + "");
		if (CollectionUtils.isNotEmpty(labels)) {
			params.put("labels", JSONObject.toJSONString(labels));
		}
		if (word != null) {
			MobclickAgent.onEvent(getApplicationContext(), "ShareActivity_text");
			// Runs of two or more newlines are cut to two while single newlines stay, e.g.
			// a\n\n\n\nb becomes a\n\nb.
			Pattern p = Pattern.compile("\\n\n\n*");
			Matcher m = p.matcher(word);
			String content = m.replaceAll("\n\n");
			params.put("word", content);
		}
		params.put("url", pict_path);

		String url = "";
		if (this.from.equals("handDrawn")) {
			url = "https://api.picshare.example/dynamic/save/handDrawn";
		} else {
			url = "https://api.picshare.example/dynamic/save/pic";
		}
		// Ids are joined with commas and the trailing comma is removed, e.g. 12 and 34 give 12,34.
		if (atIds != null && atIds.length > 0) {
			StringBuffer sbf = new StringBuffer();
			for (int i = 0; i < atIds.length; i++) {
				sbf.append(atIds[i] + ",");
			}
			atUidsJoined = sbf.toString();
			params.put("atUids", atUidsJoined.substring(0, atUidsJoined.length() - 1));
		}
		AppState.uploadQueue.post(url, params, new SavePicCallback(this));
	}

	/**
	 * Text-only post used when no picture is selected: the same parameters as sendSavePic minus
	 * url, with PublishTalkCallback handling the reply. The text is not newline-normalised here.
	 */
	public void sendTalk(String content) {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("atoken", AppState.userToken + "");
		params.put("word", content);
		params.put("channelId", LabelSelector.selectedLabelId + "");
		if (atIds != null && atIds.length > 0) {
			StringBuffer sbf = new StringBuffer();
			for (int i = 0; i < atIds.length; i++) {
				sbf.append(atIds[i] + ",");
			}
			atUidsJoined = sbf.toString();
			params.put("atUids", atUidsJoined.substring(0, atUidsJoined.length() - 1));
		}
		if (CollectionUtils.isNotEmpty(labels)) {
			params.put("labels", JSONObject.toJSONString(labels));
		}
		AppState.uploadQueue.post("https://api.picshare.example/dynamic/save/talk", params,
				new PublishTalkCallback(this));
	}

	/**
	 * Uploads the single picture at imageIndex, with its MD5 as imgName.
	 */
	public void uploadImg() {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("atoken", AppState.userToken);
		File file = new File(ImageGridAdapter3.selectedPaths.get(imageIndex));
		if (file.exists() && file.length() > 0) {
			// Files over 5 MiB (5,242,880 bytes) are downscaled with getSmallBitmap and saved to a
			// new file, which is hashed and uploaded instead.
			if (file.length() > 5 * 1024 * 1024) {
				Bitmap bitmap = BitmapUtils
						.getSmallBitmap(ImageGridAdapter3.selectedPaths
								.get(imageIndex));
				file = com.evnelia.huapipi.util.BitmapUtils.savaBitmap(bitmap);
				try {
					params.put("imgName", BitmapUtils.md5(file));
					params.put("imgFile", file);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					params.put("imgName", BitmapUtils.md5(file));
					params.put("imgFile", file);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			AppState.uploadQueue.post("https://ims.picshare.example/dynamic/upload/img",
					params, new UploadImageCallback((this)));
		} else {
			// A missing or zero-length file shows a toast and sends message 29 to the handler
			// instead of uploading.
			ToastHelper.showToast("文件不存在", toast, this);
			this.handler.sendEmptyMessage(29);
		}
	}

	/**
	 * Handler on the main looper, so messages such as the 29 from uploadImg are processed on the
	 * UI thread.
	 */
	Handler handler = new PicHandler(this, Looper.getMainLooper());
	int unusedCounter = 0;

	/**
	 * Loaded from the time preference in onCreate.
	 */
	long lastTime = 0;
}
