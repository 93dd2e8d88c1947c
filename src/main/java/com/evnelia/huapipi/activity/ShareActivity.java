/*
 * Collects a finished drawing's description, custom labels and @-mentioned users and publishes it.
 * onCreate reads the DrawBean and stored upload settings from the intent and the "user_info"
 * preferences, then starts the experience request and the label request. The upload button checks
 * the image's MD5 and the text length, then starts UpYunUploadTask using pathPrefix, while
 * failures go to handler as message 2. upload() builds the final publish request from the shared
 * fields draw, labelList, atIds, shareUrl and LabelSelector.selectedLabelId. goBack returns to the
 * matching drawing board, or just finishes when the page was opened from a draft.
 */
package com.evnelia.huapipi.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.canves.BlankDrawnActivity;
import com.evnelia.huapipi.canves.DrawBean;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.model.ChannelLabels;
import com.evnelia.huapipi.feed.model.LevelInfo;
import com.evnelia.huapipi.dialog.LabelCustomDialog;
import com.evnelia.huapipi.dialog.LevelDialog;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.BitmapUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.original.utils.LabelSelector;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.LoadingDialog;
import com.evnelia.huapipi.view.tag.TagAdapter;
import com.evnelia.huapipi.view.tag.TagFlowLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pipi.android.api.ApiResponse;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * 分享发布功能实现类
 */

public class ShareActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Not assigned in this class; ShareChannelCallback and LabelsResponseHandler receive the label
	 * replies.
	 */
	ChannelLabels paintingInfo;
	/**
	 * Read by showLevelDialog, so it must be filled before that dialog opens.
	 */
	LevelInfo expInfo;

	/** 自定义标签容器 **/
	TagFlowLayout labelFlowLayout;
	
	/**
	 * Hidden in onCreate right after initView, so the add-label click path runs only if something
	 * else shows this view again.
	 */
	TextView addLabelText;
	/** 标签容器适配器 **/
	private TagAdapter shareSelectedTagAdapter;

	/**
	 * Only its clickable flag is changed here, and that flag follows the 8-label limit in
	 * loadUserInfo.
	 */
	TagFlowLayout tagFlowLayout;

	/**
	 * Shown as the starting word count and used as the limit in the publish check.
	 */
	int maxTextLength = 140;

	LinearLayout contentLayout;
	
	RelativeLayout toolbarLayout;
	
	private LinearLayout labelLayout;
	private Button draftButton;
	private RelativeLayout inputLayout;
	private Button uploadButton;
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	private LinearLayout backLayout;
	private ImageView synImage;
	private TextView strokeCountText;
	TextView expText;
	TextView expValueText;
	private ImageView labelGuideImage;
	TextView wordCountText;
	private EditText descriptionEdit;
	private String[] atNames;
	String description;
	private boolean labelGuideFirst;
	private RelativeLayout atLayout;
	private TextView atNamesText;
	String[] atIds;
	private Intent atIntent;
	SharedPreferences userPrefs;
	/**
	 * onCreate overwrites this with the "form" extra, which may be null, so the upload branch
	 * checks it with isNotBlank before equals.
	 */
	private String formType = "form";
	 
	/**
	 * 刷新已选的自定义标签
	 */
	void loadUserInfo() {

		// Creates the adapter on the first call and binds it to labelFlowLayout; later calls only
		// notify it, because it keeps the same labelList.
		if (shareSelectedTagAdapter == null) {
			// 设置文章标签为自定义标签
			shareSelectedTagAdapter = new ShareSelectedTagAdapter(this, labelList);

			// 标签满8个时不能响应点击
			if (labelList.size() == 8) {
				// With exactly 8 labels the tag container stops taking clicks, which matches the
				// 8-label check in onClick.
				tagFlowLayout.setClick(false);
			} else {
				tagFlowLayout.setClick(true);
			}

			labelFlowLayout.setAdapter(shareSelectedTagAdapter);
		} else {

			// 标签满8个时不能响应点击
			if (labelList.size() == 8) {
				tagFlowLayout.setClick(false);
			} else {
				tagFlowLayout.setClick(true);
			}
			// 通知标签数据适配器数据改变
			shareSelectedTagAdapter.notifyDataChanged();
		}
	}

	/**
	 * 获取本次作品的经验值
	 */
	private void initScreenSize() {
		// The stored level defaults to 0 when no "userLevel" has been saved.
		int level = prefs.getInt("userLevel", 0);
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("level", level + "");
		params.put("strokes", draw.getNum_syn() + "");
		// A null or 0 work id means the drawing is new, so an empty pid is sent instead.
		if (draw.getWorkID() != null && draw.getWorkID() != 0) {
			params.put("pid", draw.getWorkID() + "");
		} else {
			params.put("pid", "");
		}

		// GainExpCallback handles the reply to this post.
		AppState.uploadQueue.post("http://ims.sketchpad.example/user/paintings/gainExp", params, new GainExpCallback(this));
	}

	/**
	 * 显示更新等级界面
	 */
	void showLevelDialog() {
		// Each value is a percent of the bar, for example oldExp 30 of oldNextExp 120 gives
		// (30/120)*100 = 25.
		int oldPercent = (int) (((float) expInfo.getOldExp() / (float) expInfo.getOldNextExp()) * 100);
		int newPercent = (int) (((float) expInfo.getExp() / (float) expInfo.getNextExp()) * 100);

		Dialog dialog = new LevelDialog(this, R.style.lmds_dialog, oldPercent, newPercent, expInfo.getOldLevel(), expInfo.getLevel(), expInfo.getGainExp());
		// The dialog closes only through its own controls, not by a tap outside it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 返回上一页面
	 */
	private void goBack() {
		MobclickAgent.onEvent(getApplicationContext(), "ShareActivity_back");
		// A draft entry returns to the caller without rebuilding a board, and it sets
		// AppState.isPainting the same way the draft button does.
		if (isDraft) {
			MobclickAgent.onEvent(getApplicationContext(), "ShareActivity_drafts");
			AppState.isPainting = true;
			finish();
		} else if (draw == null) {
			finish();
		} else {
			Intent intent;
			// "CREATION" drawings reopen BlankDrawnActivity and all others reopen
			// LMDSDrawingBoardActivity, and the DrawBean goes back so the board can continue the
			// same drawing.
			if (draw.getFrom().equals("CREATION")) {
				// 创作
				intent = new Intent(ShareActivity.this, BlankDrawnActivity.class);
			} else {
				// 临摹
				intent = new Intent(ShareActivity.this, LMDSDrawingBoardActivity.class);
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("draw", draw);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * 获取频道标签
	 */
	public void getMainLabel() {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("type", "pic");
		// ShareChannelCallback handles the channel list for a new drawing that has no work id.
		AppState.uploadQueue.get("http://api.sketchpad.example/channel/simple/list", params, new ShareChannelCallback(this));
	}

	/**
	 * 获取作品标签
	 */
	public void getWorkLabelInfo(long did) {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("did", did + "");
		// Used instead of getMainLabel when the drawing already has a work id.
		AppState.uploadQueue.get("http://api.sketchpad.example/dynamic/labels", params, new LabelsResponseHandler(this));
	}

	/**
	 * 获取名字
	 */
	@Override
	public String getName() {
		return "ShareActivity";
	}

	/**
	 * 初始化数据
	 */
	public void initData() {

		// Both caches are cleared before the synthesized image is shown, so an image cached
		// earlier for the same file path is not shown again.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().displayImage("file://" + draw.getSynPath(), synImage);

		// For example, 57 strokes give "57笔".
		strokeCountText.setText(new StringBuilder(String.valueOf(draw.getNum_syn())).append("笔").toString());

		// The experience request runs only with a network; offline, the experience text is
		// replaced by a notice and the level-up line is hidden.
		if (AppUtil.isNetWork(this)) {
			// 获取经验值等相关的信息
			initScreenSize();
		} else {
			expValueText.setText("经验值被网络状态带走啦");
			expText.setText("");
			expText.setVisibility(View.GONE);

		}
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		userPrefs = getSharedPreferences("user_info", MODE_PRIVATE);
		String atUserIds = userPrefs.getString("atlist_at", "");
		String userId = userPrefs.getString("at_user", "");

		// The saved @ list is restored only when it was stored for the user who is logged in now.
		if(userId!=null && userId.equals(AppState.userId + "")){
			// 同一用户时恢复保存的@列表
			String[] array2 = atUserIds.split(",");
			// The isNotBlank check stops an empty stored string from adding one empty id, since
			// "".split(",") gives [""]. For example, "12,34" adds "12" and "34".
			if (StringUtils.isNotBlank(atUserIds) && array2 !=null && array2.length> 0) {
				List<String> asList = Arrays.asList(array2);
				if(CollectionUtils.isNotEmpty(asList)){
					atUserList.addAll(asList);
				}
			}
		}

		labelFlowLayout = (TagFlowLayout) findViewById(R.id.label_container);
		addLabelText = (TextView) findViewById(R.id.add_label);
		addLabelText.setOnClickListener(this);
		tagFlowLayout = (TagFlowLayout) findViewById(R.id.tag_container);
		contentLayout = (LinearLayout) findViewById(R.id.share_linearlayout);
		toolbarLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
		labelLayout = (LinearLayout) findViewById(R.id.share_label_layout);
		labelGuideImage = (ImageView) findViewById(R.id.share_label_guide);

		labelGuideImage.setOnClickListener(this);
		// labelGuideFirst must be read from prefs before this call, which onCreate does.
		if (!labelGuideFirst){
			labelGuideImage.setVisibility(View.VISIBLE);
		}
		inputLayout = (RelativeLayout) findViewById(R.id.share_content_layout);
		inputLayout.setOnClickListener(this);
		wordCountText = (TextView) findViewById(R.id.share_word_count);
		descriptionEdit = (EditText) findViewById(R.id.edit_share_description);
		uploadButton = (Button) findViewById(R.id.share_btn);
		backLayout = (LinearLayout) findViewById(R.id.linearlayout_back);
		draftButton = (Button) findViewById(R.id.button_temp);
		// isDraft must be set before initView runs, because it is unboxed here to hide the draft
		// button.
		if (isDraft){
			draftButton.setVisibility(View.GONE);
		}else{			
			draftButton.setVisibility(View.VISIBLE);
		}
		synImage = (ImageView) findViewById(R.id.image_syn);
		strokeCountText = (TextView) findViewById(R.id.text_syn_count);
		expText = (TextView) findViewById(R.id.text_level_up);
		expValueText = (TextView) findViewById(R.id.text_level_exp_value);

		backLayout.setOnClickListener(this);
		draftButton.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
		wordCountText.setText("" + maxTextLength);
		atLayout = (RelativeLayout) findViewById(R.id.rl_share_at);
		atLayout.setOnClickListener(this);
		atNamesText = (TextView) findViewById(R.id.tv_people);
		// ShareTextWatcher is attached last, after wordCountText has been looked up.
		descriptionEdit.addTextChangedListener(new ShareTextWatcher(this));
	}


	/**
	 * 启动其它Activity后返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if(data != null){
			switch (requestCode) {
				// Request code 2 is the @-user picker started from the rl_share_at click. Its ids
				// stay in atIds for upload() and its names are joined for display.
				case 2:
					if(data!=null){
						StringBuffer strName = new StringBuffer();
						atIds = data.getStringArrayExtra("at_id");
						atNames = data.getStringArrayExtra("at_name");
						if (atNames != null && atNames.length > 0){
							for (int i = 0; i < atNames.length; i++) {
								strName.append(atNames[i] + ",");
							}
							String str = strName.toString();
							// The trailing comma is dropped, so ["a","b"] builds "a,b," and shows
							// "a,b".
							atNamesText.setText(str.subSequence(0, str.length() - 1));
						}else{
							atNamesText.setText("");
						}
						
					}
				break;
				
				default:
				break;
			}
			
		}
	}

	/**
	 * 响应键盘事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is consumed here so it follows the same draft and board logic as the back
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// 点击标签弹出添加自定义标签对话框
			case R.id.add_label:
				if (labelList.size() == 8) {
					// 标签最多只能显示8个
					ToastHelper.showCenterToast("标签最多能打8个",ShareActivity.this);
					break;
				}
				// The confrim override rejects a label whose text exactly matches one already in
				// labelList and returns "" in that case. Otherwise it appends the label and
				// refreshes the tag views.
				LabelCustomDialog labelSelectDialog = new LabelCustomDialog(ShareActivity.this, 2131296267) {
					@Override
					public String confrim(String labelText) {
						if (StringUtils.isNotBlank(super.confrim(labelText))) {
							if(CollectionUtils.isNotEmpty(labelList)){
								for (UploadParams uploadParams : labelList) {
									 if(StringUtils.equals(labelText, uploadParams.text)){
										 ToastHelper.showCenterToast("该标签已经选择过",ShareActivity.this);
										 return "";
									}
								}
							}
							labelList.add(new UploadParams(ShareActivity.this, false, labelText));
							loadUserInfo();
							
						}
						return super.confrim(labelText);
					}
				};
				labelSelectDialog.show();
					
				break;
			case R.id.rl_share_at:
				atIntent = new Intent(this,AtUserListActivity.class);
				atIntent.putExtra("type_all", "share");
				// The current ids and names are passed in so the picker can start from the present
				// selection.
				atIntent.putExtra("at_id", atIds);
				atIntent.putExtra("at_name", atNames);
				startActivityForResult(atIntent, 2);
				break;
			
		case R.id.share_content_layout:
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;

		case R.id.share_label_guide:
			// Saving this flag keeps the label guide hidden on later visits, because onCreate
			// reads it into labelGuideFirst.
			prefsEditor.putBoolean("labelGuide_first", true);
			prefsEditor.commit();
			labelGuideImage.setVisibility(View.GONE);
			break;
		case R.id.linearlayout_back:
			goBack();
			break;
		case R.id.button_temp:
			// 草稿
			MobclickAgent.onEvent(getApplicationContext(), "ShareActivity_drafts");
			AppState.isPainting = true;
			atIntent = new Intent(this, MainActivity.class);
			// The draft button resets the brush size and opens MainActivity with
			// AppState.isPainting set.
			AppState.brushSize = 4;
			startActivity(atIntent);
			finish();
			break;
		// 发布
		case R.id.share_btn:
			AppState.launchCount = 1;
			// The check runs only when the drawing has a recorded MD5. If the file at synPath no
			// longer hashes to it, publishing stops.
			if (StringUtils.isNotEmpty(draw.getSynMd5()) && !BitmapUtils.md5(draw.getSynPath()).equals(draw.getSynMd5())) {
				Toast.makeText(ShareActivity.this, "作品存在异常", Toast.LENGTH_SHORT).show();
				break;
			}
			description = descriptionEdit.getText().toString().trim();
			// The trimmed length is compared, so leading and trailing spaces do not count toward
			// the 140 limit.
			if (description.length() > maxTextLength) {
				ToastHelper.showBasicToast("文字超过限制字数", null, getApplication());
				break;
			}
			TCAgent.onEvent(this, "h_faqi_huihua_fabu");
			MobclickAgent.onEvent(getApplicationContext(), "ShareActivity_upload");

			// The loading dialog opens before the network check, and both failure branches report
			// through handler message 2.
			LoadingDialog.show(ShareActivity.this, "正在上传", false, false);
			if (AppUtil.isNetWork(this)) {
				if (StringUtils.isNotBlank(draw.getSynPath())) {
					// 开始上传
					if (StringUtils.isNotBlank(formType)&&formType.equals("yun_paint")) {
						pathPrefix = "yun_paint/";
					}else{
						pathPrefix = "paint/";
					}
					new UpYunUploadTask(this).execute();
				} else {
					handler.sendEmptyMessage(2);
				}
			} else {
				handler.sendEmptyMessage(2);
			}

			break;
		}
	}

	/** 是否从草稿进入 **/
	Boolean isDraft;
	/**
	 * drawWidth and drawHeight are not assigned in the code shown here.
	 */
	int drawWidth;
	int drawHeight;
	/**
	 * Message 2 is sent here when there is no network or no synthesized image path.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new ShareHandler(this);

	/**
	 * 创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		atIntent = getIntent();
		// The draft flag, the form type and the stored upload settings are read before initView,
		// because initView and the upload path use them.
		isDraft = atIntent.getBooleanExtra("draft", false);
		formType = atIntent.getStringExtra("form");
		prefs = getSharedPreferences("user_info", MODE_PRIVATE);
		paintingsSpace = prefs.getString("paintings_space", "");
		paintingsKey = prefs.getString("paintings_key", "");
		paintingsDomain = prefs.getString("paintings_domain", "");
		timestamp = prefs.getLong("time", 0);

		labelGuideFirst = prefs.getBoolean("labelGuide_first",false);
		prefsEditor = prefs.edit();
		// A null draw leaves the label section hidden and skips the image, experience and label
		// requests.
		draw = (DrawBean) atIntent.getSerializableExtra("draw");

		initView();
		addLabelText.setVisibility(View.GONE);
		if(draw !=null){	
			initData();

			//具体作品拥有 作品id 和 标签数据
			if (draw.getWorkID() != null && draw.getWorkID() != 0) {
				labelLayout.setVisibility(View.VISIBLE);
				getWorkLabelInfo(draw.getWorkID());
	
			} else {
				// 分享
	
				labelLayout.setVisibility(View.VISIBLE);
				getMainLabel();
	
			}
		}else{
			labelLayout.setVisibility(View.GONE);

		}
	}

	/**
	 * 回收
	 */
	@Override
	protected void onDestroy() {

		System.gc();
		// Resets the chosen channel so the next publish does not send this page's selection as
		// channelId.
		LabelSelector.selectedLabelId = 0;
		super.onDestroy();
	}

	// 上传
	public void upload(DrawBean draw, String oneWord) {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		if (oneWord != null) {
			MobclickAgent.onEvent(getApplicationContext(), "ShareActivity_text");
			// Any run of one or more newlines becomes exactly two, so "a\nb" and "a\n\n\nb" both
			// send "a\n\nb".
			Pattern p = Pattern.compile("\\n\n*");
			Matcher m = p.matcher(oneWord);
			String value = m.replaceAll("\n\n");
			params.put("oneWord", value);
		}

		if (draw.getWorkID() != null && draw.getWorkID() != 0) {
			params.put("pid", draw.getWorkID() + "");
		} else {
			params.put("pid", "");
		}
		params.put("type", draw.getType());
		params.put("from", draw.getFrom());
		params.put("vcode", draw.getVcode());
		// tempId is sent only when a stencil id is set, and strokes only when a synthesized image
		// path exists.
		if (draw.getStencilID() != 0) {
			params.put("tempId", draw.getStencilID() + "");
		}
		if (draw.getSynPath() != null) {
			// 上传笔画数
			params.put("strokes", draw.getNum_syn() + "");
		}
		
		//添加分享链接
		params.put("url", shareUrl);
		// 上传标签id
		params.put("channelId", LabelSelector.selectedLabelId + "");
		
		//获取文章自定义标签key
		if(CollectionUtils.isNotEmpty(labelList)){
			// Only the label texts are sent, as a JSON array such as ["cat","sky"].
			ArrayList<String> newLabels = new ArrayList<String>();
			for (UploadParams uploadParams : labelList) {
				newLabels.add(uploadParams.text);
			}
			params.put("labels", JSONObject.toJSONString(newLabels));
		}
		
		if (atIds != null && atIds.length > 0) {
			StringBuffer strName = new StringBuffer();
			for (int i = 0; i < atIds.length; i++) {
				strName.append(atIds[i] + ",");
			}
			String atIdsStr = strName.toString();
			// The ids are joined with commas and the trailing comma is cut, so {"7","9"} sends
			// "7,9".
			params.put("atUids", atIdsStr.substring(0, atIdsStr.length() - 1));
		}

		// ShareUploadCallback receives the same DrawBean that was sent.
		AppState.uploadQueue.post("http://ims.sketchpad.example/user/v2/paintings/upload", params, new ShareUploadCallback(this, draw));

	}

	
	/**
	 * Filled from preferences in initView and not read again in this class.
	 */
	List<String> atUserList = new ArrayList<String>();
	int pageCount = 0;
	/** 绘画数据 **/
	DrawBean draw;
	/** 上传路径前缀 **/
	String pathPrefix = "";
	/** 作品存储空间 **/
	String paintingsSpace;
	/** 作品存储密钥 **/
	String paintingsKey;
	/** 作品存储域名 **/
	String paintingsDomain;
	/** 时间戳 **/
	long timestamp = 0;
	
	/** 自定义标签列表 **/
	List<UploadParams> labelList = new ArrayList<UploadParams>();
	String shareUrl;
	ApiResponse<String> responseCallback;
}
