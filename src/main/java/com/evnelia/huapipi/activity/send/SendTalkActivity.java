/*
 * Composes and sends a text-only talk post with an optional single label. onCreate reads the
 * label-guide flag, initView wires the views and a SendTalkTextWatcher on the text box, and
 * getMainLabel asks for talk channels through ChannelListCallback. On send, the text is
 * newline-normalised and length-checked, then sendTalk posts it with the static
 * LabelSelector.selectedLabelId and the label text; SaveTalkCallback handles the reply. onDestroy
 * resets the static channel id.
 */
package com.evnelia.huapipi.activity.send;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.BasePageActivity;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.model.ChannelPage;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.LabelSelector;
import com.evnelia.huapipi.view.tag.FlowLayout;
import com.pipi.android.api.ApiResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class SendTalkActivity extends BasePageActivity implements
		OnClickListener {
	Toast toast;

	private EditText contentEdit;
	Button sendButton;
	private SharedPreferences prefs;
	private Editor prefsEditor;
	ApiResult apiClient;
	TextView labelText;
	TextView labelHintView;
	private ImageView labelGuideView;
	private boolean labelGuideShown;

	TextView countView;
	private LinearLayout cancelLayout;

	RelativeLayout clearTextLayout;

	FlowLayout labelFlow;

	ChannelPage labelAdapter;

	LabelSelector channelHolder;

	RelativeLayout clearLabelLayout;

	/**
	 * Returns every tag in labelFlow to the plain label style and sets each tag's view id to 1.
	 */
	public void clearTextViewStatus() {
		for (int i = 0; i < labelFlow.getChildCount(); i++) {
			TextView tvTag = (TextView) labelFlow.getChildAt(i);
			tvTag.setId(1);
			tvTag.setTextAppearance(this, R.style.labelTextStyle);
		}
	}

	/**
	 * The type parameter is always talk here, unlike the picture screen.
	 */
	public void getMainLabel() {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("type", "talk");
		AppState.uploadQueue.get("https://api.picshare.example/channel/v2/list", params,
				new ChannelListCallback(this));
	}

	@Override
	public String getName() {
		return "SendTalkActivity";
	}

	public void initView() {
		clearTextLayout = (RelativeLayout) findViewById(R.id.talk_clear_text_tv_layout);
		clearLabelLayout = (RelativeLayout) findViewById(R.id.talk_clear_label_tv_layout);
		clearLabelLayout.setOnClickListener(this);
		clearTextLayout.setOnClickListener(this);
		labelText = (TextView) findViewById(R.id.talk_label_tv);
		labelHintView = (TextView) findViewById(R.id.talk_hint_label_tv);
		labelFlow = (FlowLayout) findViewById(R.id.ll_curr_label);
		labelGuideView = (ImageView) findViewById(R.id.label_first_img);
		labelGuideView.setOnClickListener(this);
		// The guide image stays hidden once labelGuide_first was stored.
		if (!labelGuideShown) {
			labelGuideView.setVisibility(View.VISIBLE);
		}
		contentEdit = (EditText) findViewById(R.id.talk_edi);
		countView = (TextView) findViewById(R.id.talk_words_count);
		cancelLayout = (LinearLayout) findViewById(R.id.send_talk_cancel_layout);
		sendButton = (Button) findViewById(R.id.talk_send);
		cancelLayout.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		// The send button starts out not clickable.
		sendButton.setClickable(false);
		contentEdit.addTextChangedListener(new SendTalkTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_talk_cancel_layout:
			this.finish();
			overridePendingTransition(R.anim.pull_in_from_left,
					R.anim.push_out_to_right);
			MobclickAgent.onEvent(this, "Text_cancle");
			break;
		case R.id.talk_send:
			// The button is disabled before the checks. Runs of two or more newlines become
			// exactly two (a\n\n\nb gives a\n\nb), and the 1000-character limit is applied to that
			// result.
			sendButton.setClickable(false);
			MobclickAgent.onEvent(this, "Text_send");
			String text = contentEdit.getText().toString().trim();
			Pattern p = Pattern.compile("\\n\n\n*");
			Matcher m = p.matcher(text);
			String content = m.replaceAll("\n\n");
			if (content.length() > 1000) {
				ToastHelper.showToast("已超过规定字数", toast, this);
				return;
			}
			sendTalk(content);
			break;
		case R.id.label_first_img:
			prefsEditor = prefs.edit();
			prefsEditor.putBoolean("labelGuide_first", true);
			prefsEditor.commit();
			labelGuideView.setVisibility(View.GONE);
			break;
		// Clears the chosen channel both in the tag views, through channelHolder, and in the
		// static selectedLabelId, then hides this clear control.
		case R.id.talk_clear_label_tv_layout:
			channelHolder.clearTextViewStatus();
			clearLabelLayout.setVisibility(View.GONE);
			LabelSelector.selectedLabelId = 0;
			break;
		case R.id.talk_clear_text_tv_layout:
			// With the label text cleared, sendTalk sends no labels parameter.
			labelText.setText("");
			clearTextLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_talk);
		prefs = this.getSharedPreferences("user_info", 0);
		prefsEditor = prefs.edit();
		labelGuideShown = prefs.getBoolean("labelGuide_first", false);
		initView();
		getMainLabel();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The channel id is static, so it is reset to keep the next compose screen from inheriting
		// it.
		LabelSelector.selectedLabelId = 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SendTalkActivity.this.finish();
			overridePendingTransition(R.anim.pull_in_from_left,
					R.anim.push_out_to_right);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * A non-blank label is sent as a one-element JSON array, e.g. cat gives ["cat"]; a label of
	 * only spaces is skipped by isNotBlank.
	 */
	public void sendTalk(String content) {
		sendButton.setClickable(false);
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("atoken", AppState.userToken + "");
		params.put("word", content);
		params.put("channelId", LabelSelector.selectedLabelId + "");
		if (StringUtils.isNotBlank(labelText.getText())) {
			String label = labelText.getText().toString().trim();
			List<String> labels = new ArrayList<String>();
			labels.add(label);
			params.put("labels", JSONObject.toJSONString(labels));
		}
		AppState.uploadQueue.post("https://api.picshare.example/dynamic/save/talk", params,
				new SaveTalkCallback(this));
	}

	/**
	 * Handler for this screen's messages, built with the activity.
	 */
	Handler handler = new SendTalkHandler(this);
}
