/*
 * Publishes the drawing held in AppState.currentDraft. onCreate reads the "draft" flag, then
 * initView binds views and the "user_info" preferences, and initData shows the preview and stroke
 * count. When online, initData also asks the server for experience, with ExpCallback getting the
 * reply. ShareTextWatcher and ShareHandler receive this activity and use its package-private views
 * and levelInfo; showLevelDialog relies on levelInfo having been filled. Upload checks the text
 * length, shows a loading dialog and posts the image with its metadata to UploadCallback.
 */
package com.evnelia.huapipi.original.myactivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.activity.LMDSDrawingBoardActivity;
import com.evnelia.huapipi.activity.MainActivity;
import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.db.DraftDao;
import com.evnelia.huapipi.bean.WorkBean;
import com.evnelia.huapipi.feed.model.LevelInfo;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.evnelia.huapipi.dialog.LevelDialog;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout layout;
	private EditText textInput;
	private Button draftButton;
	private Button uploadButton;
	private ImageView preview;
	private LinearLayout backLayout;
	/**
	 * Boxed, and unboxed in initView and onClick. onCreate fills it from getBooleanExtra with a
	 * false default before initView runs, so it is never null there.
	 */
	private Boolean isDraft;
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	/**
	 * Sets the counter's starting text; the upload check uses its own literal 80.
	 */
	int maxWordCount = 80;
	TextView wordCountView, expHintView, expTextView;
	private Intent intent;
	private TextView strokeCountView;
	private String text;
	LevelInfo levelInfo;
	int extraCount, extraIndex;

	/**
	 * The annotation only silences the lint warning; it does not change how ShareHandler behaves.
	 */
	@SuppressLint("HandlerLeak")
	Handler uiHandler = new ShareHandler(this);

	/**
	 * Sends the stored level (0 when none is saved) and a stroke total of colours plus strokes: 12
	 * colours and 30 strokes give "42". pid is the work id, or an empty string when that id is
	 * null or 0.
	 */
	private void loadExperience() {
		int userLevel = prefs.getInt("userLevel", 0);
		RequestParams params = new RequestParams();
		// Wrapping String.valueOf in a StringBuilder and calling toString yields the same string
		// as String.valueOf alone.
		params.put("uid", new StringBuilder(String.valueOf(AppState.userId))
				.toString());
		params.put("level",
				new StringBuilder(String.valueOf(userLevel)).toString());
		params.put("strokes",
				((AppState.currentDraft.getNum_color() + AppState.currentDraft
						.getNum_stroke())) + "");
		// The null check must come first because the comparison with 0 unboxes the id.
		if (AppState.currentDraft.getWorkID() != null
				&& AppState.currentDraft.getWorkID() != 0) {
			params.put("pid", AppState.currentDraft.getWorkID() + "");
		} else {
			params.put("pid", "");
		}
		AppState.httpClient.post("http://ims.paintapp.example/user/paintings/gainExp", params,
				new ExpCallback(this));
	}

	/**
	 * Each percentage is float division truncated to an int, so oldExp 30 of oldNextExp 120 gives
	 * 0.25 and then 25. A zero divisor gives Infinity or NaN, which the int cast turns into
	 * Integer.MAX_VALUE or 0.
	 */
	final void showLevelDialog() {
		float old_percent_f = (float) levelInfo.getOldExp()
				/ levelInfo.getOldNextExp();
		int old_percent = (int) (old_percent_f * 100);
		float percent_f = (float) levelInfo.getExp() / levelInfo.getNextExp();
		int percent = (int) (percent_f * 100);
		Dialog dialog = new LevelDialog(ShareActivity.this,
				R.style.LevelDialog, old_percent, percent,
				levelInfo.getOldLevel(), levelInfo.getLevel(),
				levelInfo.getGainExp());
		// The dialog is dismissed only from within itself, not by touching outside it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	public String getName() {
		return "ShareActivity";
	}

	public void initData() {
		// Both caches are emptied before display, so a file rewritten at the same path is read
		// fresh instead of coming from a cached copy.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().displayImage(
				"file://" + AppState.currentDraft.getFilePath_h_syn(), preview);
		String strokeCount = String.valueOf((AppState.currentDraft.getNum_color() + AppState.currentDraft
				.getNum_stroke()));
		strokeCountView.setText(strokeCount + "笔");
		// Without a network no request is sent; the experience line explains why and the hint is
		// removed.
		if (AppUtil.isNetWork(this)) {
			loadExperience();
		} else {
			expTextView.setText("经验值被网络状态带走啦");
			expHintView.setText("");
			expHintView.setVisibility(View.GONE);
		}
	}

	public void initView() {
		// The preferences are opened here, and loadExperience reads them later from initData, so
		// initView must run first.
		prefs = getSharedPreferences("user_info", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		layout = (RelativeLayout) findViewById(R.id.layout_shareContainer);
		layout.setOnClickListener(this);
		wordCountView = (TextView) findViewById(R.id.text_wordCount);
		textInput = (EditText) findViewById(R.id.input_addTalk);
		uploadButton = (Button) findViewById(R.id.button_sendDrawings);
		backLayout = (LinearLayout) findViewById(R.id.layout_back);
		draftButton = (Button) findViewById(R.id.button_addDraht);
		if (isDraft) {
			draftButton.setVisibility(View.GONE);
		} else {
			draftButton.setVisibility(View.VISIBLE);
		}
		preview = (ImageView) findViewById(R.id.image_preview);
		strokeCountView = (TextView) findViewById(R.id.text_strokeCount);
		expHintView = (TextView) findViewById(R.id.text_expHint);
		expTextView = (TextView) findViewById(R.id.text_exp);
		backLayout.setOnClickListener(this);
		draftButton.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
		wordCountView.setText(String.valueOf(maxWordCount));
		textInput.addTextChangedListener(new ShareTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the background toggles the soft keyboard.
		case R.id.layout_shareContainer:
			// 触屏切换键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.layout_back:
			MobclickAgent.onEvent(getApplicationContext(),
					"ShareActivity_back");
			// When opened as a draft, back goes to MainActivity with the same AppState values the
			// draft button sets, but does not finish this screen. Otherwise it reopens the drawing
			// board in update mode for this draft's id and finishes.
			if (isDraft) {
				MobclickAgent.onEvent(getApplicationContext(),
						"ShareActivity_drafts");
				AppState.isPainting = true;
				intent = new Intent(ShareActivity.this, MainActivity.class);
				AppState.brushSize = 4;
				AppState.pageIndex = 8;
				startActivity(intent);
			} else {
				// This local intent shadows the field of the same name.
				Intent intent = new Intent(ShareActivity.this,
						LMDSDrawingBoardActivity.class);
				intent.putExtra("isUpdate", true);
				intent.putExtra("ACTION_ID", AppState.currentDraft.getId());
				startActivity(intent);
				finish();
			}
			break;
		case R.id.button_addDraht:
			MobclickAgent.onEvent(getApplicationContext(),
					"ShareActivity_drafts");
			AppState.isPainting = true;
			intent = new Intent(ShareActivity.this, MainActivity.class);
			AppState.brushSize = 4;
			AppState.pageIndex = 8;
			startActivity(intent);
			finish();
			break;
		case R.id.button_sendDrawings:
			text = textInput.getText().toString().trim();
			// The 80-character limit applies to the trimmed text before upload doubles line
			// breaks. For example, "a\nb" passes at 3 characters but is sent as "a\n\nb" with 4.
			if (text.length() > 80) {
				ToastHelper.showBasicToast("文字超过限制字数", null, getApplication());
				return;
			}
			MobclickAgent.onEvent(getApplicationContext(),
					"ShareActivity_upload");

			// The loading dialog is shown before the request starts and is not dismissed anywhere
			// in this class.
			LoadingDialog.show(this, "正在上传", false, false);
			upload(AppState.currentDraft, text);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sharedrawings);
		intent = getIntent();
		isDraft = intent.getBooleanExtra("draft", false);
		// initView must run before initData, because initData fills the views initView looks up
		// and needs the preferences it opens.
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		// System.gc only requests a collection; the runtime may ignore it.
		System.gc();
		super.onDestroy();
	}

	public void upload(final WorkBean draft, final String text) {
		RequestParams params = new RequestParams();
		params.put("uid", new StringBuilder(String.valueOf(AppState.userId))
				.toString());
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		// 统一处理文字中的连续回车
		if (text != null) {
			MobclickAgent.onEvent(getApplicationContext(), "ShareActivity_text");
			String originalText = text;
			Pattern p = Pattern.compile("\\n\n*");
			Matcher m = p.matcher(originalText);
			// 发布前将连续的\n统一替换
			originalText = m.replaceAll("\n\n");
			params.put("oneWord", originalText);
		}

		if (draft.getWorkID() != null && draft.getWorkID() != 0) {
			params.put("pid", draft.getWorkID() + "");
		} else {
			params.put("pid", "");
		}
		params.put("type", draft.getType());
		params.put("from", draft.getDraw_from());

		DraftDao draftDao = new DraftDao(this);
		// updateVcode runs on the draft before its vcode is read for the request.
		draftDao.updateVcode(draft);
		params.put("vcode", draft.getVcode());

		// tempId is sent only for a non-zero template.
		if (draft.getImageTemplate() != 0) {
			params.put("tempId", draft.getImageTemplate()+"");
		}

		// When the file is missing, the FileNotFoundException is printed and both imageFile and
		// strokes are left out. The request is still posted afterwards.
		if (draft.getFilePath_h_syn() != null) {
			File uploadFile = new File(draft.getFilePath_h_syn());
			try {
				params.put("imageFile", uploadFile);
				params.put("strokes", (draft.getNum_color() + draft
						.getNum_stroke()) + "");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		// UploadCallback receives both this activity and the draft that was uploaded.
		AppState.httpClient.post("http://ims.paintapp.example/user/paintings/upload", params,
				new UploadCallback(this, draft));
	}
}
