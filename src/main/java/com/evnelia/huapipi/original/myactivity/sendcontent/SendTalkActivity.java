/*
 * Screen for composing a text-only post: the user types into an edit box, may choose a channel and
 * a label, and taps send to post the text. The channel list is fetched in onCreate and handled by
 * TalkLabelCallback, text changes go to TalkWordWatcher, and messages go to a TalkMessageHandler
 * built in the constructor. The chosen channel is shared through the static
 * TextViewStatusHelper.channelId, reset both when the channel panel is tapped and when the screen
 * is destroyed.
 */
package com.evnelia.huapipi.original.myactivity.sendcontent;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.channel.loader.ChannelLoader;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.original.utils.TextViewStatusHelper;
import com.evnelia.huapipi.view.tag.FlowLayout;
import com.pipi.android.api.ApiClient;
import com.umeng.analytics.MobclickAgent;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SendTalkActivity extends BaseActivity implements View.OnClickListener
{
	Button sendButton;

	private LinearLayout cancelLayout;

	// 主题
	TextView labelText;
	TextView labelPrompt;
	FlowLayout labelLayout;
	RelativeLayout channelPanel;
	RelativeLayout labelPanel;
	TextViewStatusHelper statusHelper;
	ChannelLoader channelLoader;

	// 字数文本框
	TextView countView;
	// 输入文本框
	private EditText wordEdit;

	ApiClient apiClient;

	Toast toast;

	Handler handler;
	
	private ImageView guideView;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private boolean labelGuideShown;//是否显示过标签指引

	public SendTalkActivity()
	{
		super();
		handler = new TalkMessageHandler(this);
	}

	/**
	 * Same value as the literal 1000 compared in onClick, so the two must change together.
	 */
	private int maxWordLength = 1000;// 文字最大字数

	/**
	 * Gives every child of labelLayout id 1 and the label_text style; each child is cast to
	 * TextView, so the container must hold only TextViews.
	 */
	public void clearTextViewStatus()
	{
		TextView label;
		for (int i = 0; i < labelLayout.getChildCount(); i++)
		{
			label = (TextView) labelLayout.getChildAt(i);
			label.setId(1);
			label.setTextAppearance(this, R.style.label_text);
		}
	}

	public void getMainLabel()
	{
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("type", "talk");

		AppState.httpClient.get("http://api.sketchshare.example/channel/v2/list", params, new TalkLabelCallback(this));
	}

	@Override
	public String getName()
	{
		return "SendTalkActivity";
	}

	public void initView()
	{
		labelPanel = (RelativeLayout) findViewById(R.id.channel_label_panel);
		channelPanel = (RelativeLayout) findViewById(R.id.channelPanel);

		// 初始化控件
		channelPanel.setOnClickListener(this);
		labelPanel.setOnClickListener(this);

		labelText = (TextView) findViewById(R.id.label_text);
		labelPrompt = (TextView) findViewById(R.id.label_prompt);
		labelLayout = (FlowLayout) findViewById(R.id.label_container);
		
		guideView = (ImageView)findViewById(R.id.labelGuide);
		guideView.setOnClickListener(this);
		if (!labelGuideShown) {
			guideView.setVisibility(View.VISIBLE);
		}

		wordEdit = (EditText) findViewById(R.id.talkEdit);
		countView = (TextView) findViewById(R.id.textCount);
		cancelLayout = (LinearLayout) findViewById(R.id.cancel);
		sendButton = (Button) findViewById(R.id.sendButton);

		cancelLayout.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		// Send starts unclickable, and sendTalk disables it again for every request.
		sendButton.setClickable(false);// 初始时不可点击
		wordEdit.addTextChangedListener(new TalkWordWatcher(this));
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		// 取消
		case R.id.cancel:
			// Finishing without clearing channelId is fine because onDestroy resets it.
			this.finish();
			MobclickAgent.onEvent(this, "Text_cancle");
			break;
		case R.id.channelPanel:
			statusHelper.clearTextViewStatus();
			channelPanel.setVisibility(View.GONE);
			TextViewStatusHelper.channelId = 0;
			break;
		case R.id.channel_label_panel:
			labelText.setText("");
			labelPanel.setVisibility(View.GONE);
			break;
		case R.id.labelGuide:
			prefsEditor = prefs.edit();
			prefsEditor.putBoolean("labelGuide_first", true);
			prefsEditor.commit();
			guideView.setVisibility(View.GONE);
			break;
		// 发送
		case R.id.sendButton:
			MobclickAgent.onEvent(this, "Text_send");
			// The text is trimmed and runs of two or more newlines collapse to two before the
			// length check, so "a", four newlines, "b" counts 4 characters.
			String msgStr = wordEdit.getText().toString().trim();

			Pattern pattern = Pattern.compile("\\n\n\n*");
			Matcher matcher = pattern.matcher(msgStr);
			msgStr = matcher.replaceAll("\n\n");

			// Text longer than 1000 characters is refused with a toast; exactly 1000 is sent.
			if (msgStr.length() > 1000)
			{
				ToastHelper.showToast("已超过规定字数", toast, this);
			} else
			{
				sendTalk(msgStr);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendtalk);
		prefs = getSharedPreferences("user_info", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// Read before initView so the guide image is shown only while the stored flag is absent or
		// false.
		labelGuideShown = prefs.getBoolean("labelGuide_first", false);
		
		initView();
		getMainLabel();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		TextViewStatusHelper.channelId = 0;
	}

	/**
	 * 发表文本
	 */
	public void sendTalk(String textStr)
	{
		// Disabled first so further taps on this button do not start another request while this
		// one is pending.
		sendButton.setClickable(false);
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("atoken", AppState.userToken + "");
		params.put("word", textStr);
		params.put("channelId", TextViewStatusHelper.channelId + "");
		// isNotBlank means a label of only spaces adds no labels parameter; when present it is
		// sent as a one-element JSON array of the trimmed text.
		if (StringUtils.isNotBlank(labelText.getText()))
		{
			String label = labelText.getText().toString().trim();
			List<String> labels = new ArrayList<String>();
			labels.add(label);
			params.put("labels", JSONObject.toJSONString(labels));
		}

		AppState.httpClient.post("http://api.sketchshare.example/dynamic/save/talk", params, new TalkSaveCallback(this));
	}
}
